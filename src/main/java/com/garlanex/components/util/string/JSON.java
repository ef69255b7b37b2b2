/*
 * Parses the text once, in the constructor, and answers every later getString from the parsed
 * object without ever throwing.
 */
package com.garlanex.components.util.string;

import org.json.JSONObject;

/**
 * A lenient reader of a JSON object's top-level values as text: a missing name, or text that is
 * not a JSON object, reads as "".
 */
public class JSON {
    private final JSONObject mObject;

    public JSON(String text) {
        JSONObject object;
        try {
            object = new JSONObject(text);
        } catch (Exception e) {
            object = new JSONObject();
        }
        mObject = object;
    }

    public String getString(String name) {
        // isNull covers both a missing name and a JSON null, which optString alone would return as
        // the text "null". Other values come back as text, so 1 reads as "1".
        return mObject.isNull(name) ? "" : mObject.optString(name, "");
    }
}
