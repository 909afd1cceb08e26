/*
 * Talk list item whose id, name, body, timestamp and image URL are filled from matching JSON keys
 * by DaoBase or left at field defaults.
 */
package com.welrito.messageplay.dao;

import com.welrito.messageplay.core.connector.DataField;

import org.json.JSONObject;

public class PlayTalk extends DaoBase {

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

    public PlayTalk(JSONObject item) {
	super(item);
    }

    public PlayTalk() {
	super();
    }
}
