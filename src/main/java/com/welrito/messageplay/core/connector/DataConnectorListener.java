/*
 * Callback pair for a DefaultDataConnector: onFail gets an error code, and onResultJson gets a
 * result code with parsed JSON.
 */
package com.welrito.messageplay.core.connector;

import org.json.JSONObject;

public interface DataConnectorListener {
	public void onFail(int nErrCode, DefaultDataConnector connector);
	public void onResultJson(int resultCode, DefaultDataConnector connector, JSONObject jsonInfo);
}
