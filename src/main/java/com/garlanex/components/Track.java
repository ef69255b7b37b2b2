/*
 * Deprecated no-op analytics hooks: every track overload accepts an event id and extras and
 * records nothing.
 */
package com.garlanex.components;

import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class Track {

    // 空实现,不做任何统计
    public static void track(String eventId, Map<String, Object> attributeMap, int... values) {
    }

    public static void track(String eventId, int... values) {
    }

    public static void track(String eventId, JSONObject jsonObject, int... value) {
    }
}
