/*
 * User profile with the same fields as PlayTalk, filled either from matching JSON keys or, by the
 * no-argument constructor, with fixed sample text, id 0 and an empty image URL.
 */
package com.welrito.messageplay.dao;

import com.welrito.messageplay.core.connector.DataField;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PlayUser extends DaoBase {
    @DataField
    public int id;
    @DataField
    public String name;
    @DataField
    public String body;
    @DataField
    public String update_at;
    @DataField
    public String user_image_url;

    public PlayUser(JSONObject item) {
	super(item);
    }

    public PlayUser() {
	super();
	id = 0;
	name = "홍길동";
	body = "hey there! I am using WhatsApp..";
	Date now = new Date();
	// 24-hour pattern formatted in the device's default time zone, the same format PlayChat uses.
	SimpleDateFormat dayTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	update_at = dayTime.format(now);

	user_image_url = "";
    }
}
