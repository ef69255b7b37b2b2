/*
 * Group element whose children are kept under the "data" key and are always created with type
 * "pic". Setting the "data" attribute rebuilds the whole child list from a JSON array string
 * before the base class stores the value.
 */
package com.garlanex.components.h5editor.data;

import com.garlanex.components.postereditor.data.DataFactory;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.GroupData;
import com.garlanex.components.util.json.JSONArray;
import com.garlanex.components.util.json.JSONException;
import com.garlanex.components.util.json.JSONObject;

public class SlideElementData extends GroupData {
    public static final String KEY_DATA = "data";

    public SlideElementData(JSONObject obj) {
        super(obj);
    }

    @Override
    protected String getChildrenKey() {
        return KEY_DATA;
    }

    @Override
    protected ElementData createChildElement(JSONObject child) {
        try {
            // Overwrites any type the child already carried; if putOpt fails, the error is only
            // printed and the child is created as it was.
            child.putOpt("type", "pic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.createChildElement(child);
    }

    @Override
    public Object setAttribute(String key, Object value) {
        if (KEY_DATA.equals(key)) {
            setData(String.valueOf(value));
        }
        return super.setAttribute(key, value);
    }

    public void setData(String data) {
        try {
            // Children are cleared before parsing, and every exception is printed and swallowed.
            // Bad input therefore leaves the group empty, or holding only the entries added before
            // the failing one.
            clearAll();
            JSONArray list = new JSONArray(data);
            for (int i = 0; i < list.length(); i++) {
                // Each array entry is read as a string and then parsed again into a new object.
                JSONObject child = new JSONObject(list.getString(i));
                ElementData element = createChildElement(child);
                addChild(element);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
