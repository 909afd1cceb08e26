/*
 * Turns an object's public fields into ContentValues for an insert or update, reading each named
 * field through reflection and choosing the put overload by the field's declared type.
 */
package com.welrito.messageplay.core.db;

import android.content.ContentValues;

import java.lang.reflect.Field;

public class DbTable {

	/**
	 * Puts the object's public fields named in names by their types (int, String, boolean). An
	 * _id of 0 marks a new row, so it is left for the database to assign.
	 */
	public static ContentValues toContentValues(Object item, String[] names) {
		ContentValues v = new ContentValues();
		try {
			for (String name : names) {
				// getField finds public fields only, inherited ones included. An unknown or
				// non-public name throws, the catch ends the loop, and the values gathered so far
				// are returned.
				Field field = item.getClass().getField(name);
				Class<?> type = field.getType();
				if (type == int.class) {
					if (name.equals("_id") && field.getInt(item) == 0)
						continue;
					v.put(name, field.getInt(item));
				} else if (type == boolean.class) {
					v.put(name, field.getBoolean(item));
				} else if (type == String.class) {
					// Fields of any other declared type, such as long, are skipped without error.
					v.put(name, (String) field.get(item));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
}
