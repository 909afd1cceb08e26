/*
 * Holds the server settings for the messaging connection, where only INFO_HOST can be overridden
 * by a system property; getJID builds an address as user id, "@", then INFO_JID.
 */
package com.welrito.messageplay;

public class Constants {

	public static final String INFO_JID = "192.168.1.4";
	public static final String INFO_HOST = System.getProperty("messageplay.host", "192.168.1.4");
	public static final String INFO_SERVER = "192.168.1.4";
	public static final int INFO_PORT = 5222;
	
	
	public static String getJID(String userId) {
		return String.format("%s%s%s", userId, "@", Constants.INFO_JID);
	}
}
