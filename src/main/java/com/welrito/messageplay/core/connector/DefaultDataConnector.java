package com.welrito.messageplay.core.connector;

/**
 * The connector a DataConnectorListener is told about. Nothing calls a member of it yet.
 */
public class DefaultDataConnector {
}
