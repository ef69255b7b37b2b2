/*
 * Checked exception that carries only a message string and wraps no cause.
 */
package com.garlanex.components.util.json;

public class JSONException extends Exception {

	public JSONException(final String str) {
		super(str);
	}
}
