/*
 * Empty class with no fields or methods.
 */
package com.welrito.messageplay.core.connector;

public class DataDoc {
}
