/*
 * Exercises the package's own JSONObject and JSONArray: parsing text into nested objects and
 * arrays, typed and optional reads, and building and writing values back. Failures such as bad
 * text, absent names, wrong types, indexes past the end and NaN surface as the checked
 * JSONException. The object keeps names in a LinkedHashMap in the order they were read or put, and
 * hands out that live map and its arrays' live lists. That is why writing out reproduces the
 * parsed text exactly.
 */
package com.garlanex.components.util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Test;

public class JSONObjectTest {

    @Test
    public void parsesNestedTextAndWritesItBackInOrder() throws JSONException {
        // The text holds every value kind, nesting three levels deep, plus an escaped quote and
        // newline. It has no spaces, so the exact round trip below can hold.
        String text = "{\"id\":12,\"w\":\"320px\",\"scale\":1.5,\"lock\":false,\"none\":null,"
                + "\"attrs\":{\"color\":\"#fff\",\"list\":[1,\"two\",{\"three\":3}]},\"quote\":\"a\\\"b\\n\"}";
        JSONObject json = new JSONObject(text);

        assertEquals(12, json.getInt("id"));
        assertEquals(1.5, json.getDouble("scale"), 0);
        assertFalse(json.getBoolean("lock"));
        assertTrue(json.isNull("none"));
        assertTrue(json.has("none"));
        assertEquals("a\"b\n", json.getString("quote"));
        JSONArray list = json.getJSONObject("attrs").getJSONArray("list");
        assertEquals(3, list.length());
        assertEquals("two", list.getString(1));
        assertEquals(3, list.getJSONObject(2).getInt("three"));

        // the map and the list behind them are the live ones, in the text's order
        LinkedHashMap<String, Object> pairs = json.getNameValuePairs();
        assertEquals(Arrays.asList("id", "w", "scale", "lock", "none", "attrs", "quote"), Arrays.asList(pairs.keySet().toArray()));
        assertSame(list.getValues().get(2), list.getJSONObject(2));

        // Equality holds because names keep their text order, 12 is written as an integer, 1.5 as
        // a double, and the escapes are written back the same way. A second parse of the output
        // must again give the same text.
        assertEquals(text, json.toString());
        assertEquals(json.toString(), new JSONObject(json.toString()).toString());
    }

    @Test
    public void optionalReadsConvertOrFallBack() throws JSONException {
        JSONObject json = new JSONObject("{\"n\":\"42\",\"f\":\"2.5\",\"t\":\"true\",\"s\":7,\"o\":{}}");
        assertEquals(42, json.optInt("n"));
        // The string "2.5" is read as a number and then cut to an int, giving 2. optDouble keeps
        // the 2.5.
        assertEquals(2, json.optInt("f"));
        assertEquals(2.5, json.optDouble("f"), 0);
        assertTrue(json.optBoolean("t"));
        assertEquals("7", json.optString("s"));
        assertEquals("", json.optString("missing"));
        assertEquals(-1, json.optInt("missing", -1));
        // An object cannot be turned into a number, so optDouble falls back to NaN. A string
        // cannot be read as an object, so optJSONObject gives null.
        assertTrue(Double.isNaN(json.optDouble("o")));
        assertNull(json.optJSONArray("o"));
        assertNull(json.optJSONObject("n"));
    }

    @Test
    public void putsRemovesAndWritesNumbers() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("a", 1).put("b", 2.0).put("c", 0.25).put("d", true).put("list", new JSONArray(Arrays.asList(1, "x")));
        json.putOpt("skipped", null);
        json.putOpt(null, "skipped");
        // 2.0 is written as 2, while 0.25 keeps its fraction. The two putOpt calls, one with a
        // null value and one with a null name, added nothing.
        assertEquals("{\"a\":1,\"b\":2,\"c\":0.25,\"d\":true,\"list\":[1,\"x\"]}", json.toString());

        // Putting null removes the name instead of storing a null. remove returns the old value,
        // true, and leaves b, c and list, hence a length of 3.
        json.put("a", (Object) null);
        assertFalse(json.has("a"));
        assertEquals(true, json.remove("d"));
        assertEquals(3, json.length());

        JSONArray array = new JSONArray();
        // Putting at index 2 of an empty array pads indexes 0 and 1 with nulls, which are written
        // as null.
        array.put(2, "c");
        assertEquals("[null,null,\"c\"]", array.toString());
    }

    @Test
    public void reportsBadTextMissingNamesAndWrongTypes() throws JSONException {
        // "[1]" and "\"text\"" are valid JSON but not objects, and "{\"a\":1} x" has text after
        // the object. The constructor must reject anything that is not exactly one whole object.
        String[] bad = {"", "{", "{\"a\":1", "{\"a\" 1}", "[1,2", "{\"a\":1} x", "[1]", "\"text\"", "{\"a\":\"open}"};
        for (String text : bad) {
            try {
                new JSONObject(text);
                fail("parsed " + text);
            } catch (JSONException expected) {
                // checked, as the callers expect
            }
        }
        try {
            new JSONArray("{}");
            fail("an object read as an array");
        } catch (JSONException expected) {
            // ok
        }

        JSONObject json = new JSONObject("{\"s\":\"abc\",\"n\":null,\"list\":[1]}");
        String[] reads = {"missing", "s", "n", "list"};
        for (String name : reads) {
            try {
                // getInt throws for an absent name, the non-numeric "abc", an explicit null and an
                // array. optInt would fall back in these cases.
                json.getInt(name);
                fail("getInt " + name);
            } catch (JSONException expected) {
                // ok
            }
        }
        try {
            // Index 1 of a one-element array is past the end. get reports this as a JSONException
            // rather than an index exception.
            json.getJSONArray("list").get(1);
            fail("index past the end");
        } catch (JSONException expected) {
            // ok
        }
        try {
            json.put("x", Double.NaN);
            fail("NaN is not JSON");
        } catch (JSONException expected) {
            // ok
        }
    }
}
