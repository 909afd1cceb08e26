/*
 * Base for data objects that fill their own public fields from a JSONObject by reflection, reading
 * for each field the JSON key with the same name.
 */
package com.welrito.messageplay.dao;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoBase {
    
	public DaoBase() {
		super();
	}
	
	
	public DaoBase(JSONObject item) {
		try {
			// getClass returns the runtime subclass, so the public fields declared in PlayChat,
			// PlayTalk or PlayUser are the ones filled.
			Field fields[] = this.getClass().getFields();

			for (Field field : fields) {
				String sname = field.getType().getSimpleName();
				String name = field.getName();
				// Only String, int and boolean fields are set; a missing key or wrong type throws
				// JSONException, which is ignored so that field keeps its default.
				try {
					if (sname.equals("String"))
						field.set(this, item.getString(name));
					else if (sname.equals("int"))
						field.setInt(this, item.getInt(name));
					else if ("boolean".equals(sname))
						field.set(this, item.getBoolean(name));

				} catch (JSONException e) {
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
