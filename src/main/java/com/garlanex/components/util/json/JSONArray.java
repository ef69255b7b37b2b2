/*
 * An ordered list of JSON values, backed by an ArrayList, parsed with JSONTokener and written
 * through JSONObject.writeValue, so both JSON types share one set of conversion and output rules.
 * Typed getters go through get, which throws for an index out of range or a stored Java null, then
 * convert with JSONObject.JSON. The opt getters use opt, which returns null instead, and fall back
 * to false, NaN, 0, "" or null.
 */
package com.garlanex.components.util.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A JSON array: an ordered list of the values JSONObject holds. Reads and writes JSON text; the
 * checked JSONException reports bad text, an index past the end and a value of the wrong type.
 * Unlike org.json, the list behind it is reachable through {@link #getValues()}.
 */
public class JSONArray {

    /**
     * Can hold Java null as well as JSONObject.NULL, for example from gap filling in put(int,
     * Object). isNull treats both as null, but get throws only for Java null.
     */
    private final List<Object> values;

    public JSONArray() {
        values = new ArrayList<>();
    }

    /** An array of the collection's elements, maps and collections among them converted. */
    public JSONArray(Collection<?> copyFrom) {
        // A null collection gives an empty array rather than an exception.
        this();
        if (copyFrom != null) {
            for (Object value : copyFrom) {
                // Each element is wrapped, so a null element becomes JSONObject.NULL and a nested
                // List becomes a nested JSONArray.
                values.add(JSONObject.wrap(value));
            }
        }
    }

    public JSONArray(String json) throws JSONException {
        this();
        JSONTokener tokener = new JSONTokener(json);
        Object value = tokener.nextValue();
        if (!(value instanceof JSONArray)) {
            // Valid JSON of another kind, such as an object or a number, is refused here, with the
            // whole text in the message.
            throw new JSONException("Value " + json + " cannot be converted to JSONArray");
        }
        tokener.end();
        // The field is final, so the parsed array's elements are copied into this instance.
        values.addAll(((JSONArray) value).values);
    }

    /** The live list of this array. */
    public List<Object> getValues() {
        return values;
    }

    public int length() {
        return values.size();
    }

    public JSONArray put(boolean value) {
        values.add(value);
        return this;
    }

    public JSONArray put(int value) {
        values.add(value);
        return this;
    }

    public JSONArray put(long value) {
        values.add(value);
        return this;
    }

    /**
     * NaN and infinities are refused because JSON text has no literal for them; the value is
     * stored boxed as a Double.
     */
    public JSONArray put(double value) throws JSONException {
        values.add(JSONObject.checkDouble(value));
        return this;
    }

    /**
     * No number check happens on this path, so the value is stored exactly as given, null
     * included.
     */
    public JSONArray put(Object value) {
        values.add(value);
        return this;
    }

    /** Sets the value at the index, filling any gap before it with nulls. */
    public JSONArray put(int index, Object value) throws JSONException {
        // A negative index is refused before anything is changed.
        if (index < 0) {
            throw new JSONException("Index " + index + " out of range");
        }
        // Any Number is checked through its double value, so a Float NaN is refused too; the value
        // itself is stored unconverted.
        if (value instanceof Number) {
            JSONObject.checkDouble(((Number) value).doubleValue());
        }
        // Grows the list with Java nulls up to the index. Putting at 3 into an array of length 1
        // adds nulls at 1, 2 and 3, then overwrites 3, leaving length 4.
        while (values.size() <= index) {
            values.add(null);
        }
        values.set(index, value);
        return this;
    }

    public boolean isNull(int index) {
        // An index out of range counts as null, so isNull(99) on a short array is true.
        Object value = opt(index);
        return value == null || value == JSONObject.NULL;
    }

    public Object get(int index) throws JSONException {
        Object value;
        try {
            // Negative and too-large indexes both surface as JSONException. For example, index 5
            // on length 2 gives "Index 5 out of range [0..2)".
            value = values.get(index);
        } catch (IndexOutOfBoundsException e) {
            throw new JSONException("Index " + index + " out of range [0.." + values.size() + ")");
        }
        // A gap left by put(int, Object) holds Java null and is reported as a missing value,
        // whereas JSONObject.NULL is returned as it is.
        if (value == null) {
            throw new JSONException("Value at " + index + " is null.");
        }
        return value;
    }

    public Object opt(int index) {
        if (index < 0 || index >= values.size()) {
            return null;
        }
        return values.get(index);
    }

    public Object remove(int index) {
        if (index < 0 || index >= values.size()) {
            return null;
        }
        return values.remove(index);
    }

    public boolean getBoolean(int index) throws JSONException {
        Object object = get(index);
        // Accepts a Boolean, or the strings "true" and "false" in any case; "yes" or the number 1
        // throws.
        Boolean result = JSONObject.JSON.toBoolean(object);
        if (result == null) {
            throw JSONObject.JSON.typeMismatch(index, object, "boolean");
        }
        return result;
    }

    public boolean optBoolean(int index) {
        Boolean result = JSONObject.JSON.toBoolean(opt(index));
        // Missing, null or unconvertible values all read as false.
        return result != null && result;
    }

    public double getDouble(int index) throws JSONException {
        Object object = get(index);
        // Numbers convert directly and strings are parsed, so "2.5" gives 2.5 and "abc" throws.
        Double result = JSONObject.JSON.toDouble(object);
        if (result == null) {
            throw JSONObject.JSON.typeMismatch(index, object, "double");
        }
        return result;
    }

    public double optDouble(int index) {
        Double result = JSONObject.JSON.toDouble(opt(index));
        return result != null ? result : Double.NaN;
    }

    public int getInt(int index) throws JSONException {
        Object object = get(index);
        Double result = JSONObject.JSON.toDouble(object);
        if (result == null) {
            throw JSONObject.JSON.typeMismatch(index, object, "int");
        }
        // A stored Number is truncated by intValue, so 3.9 gives 3. A numeric string goes through
        // the parsed double, so "3.9" also gives 3 and "1e3" gives 1000.
        return object instanceof Number ? ((Number) object).intValue() : result.intValue();
    }

    public int optInt(int index) {
        Object object = opt(index);
        Double result = JSONObject.JSON.toDouble(object);
        if (result == null) {
            return 0;
        }
        // Anything not convertible, an index out of range included, reads as 0.
        return object instanceof Number ? ((Number) object).intValue() : result.intValue();
    }

    public long getLong(int index) throws JSONException {
        Object object = get(index);
        Double result = JSONObject.JSON.toDouble(object);
        if (result == null) {
            throw JSONObject.JSON.typeMismatch(index, object, "long");
        }
        // A string is parsed as a double first, so a numeric string beyond 2^53 loses precision,
        // while a stored Long keeps every digit.
        return object instanceof Number ? ((Number) object).longValue() : result.longValue();
    }

    public String getString(int index) throws JSONException {
        Object object = get(index);
        // JSONObject.NULL is refused, but every other value, numbers and booleans included, is
        // turned into text, so 5 gives "5".
        if (object == JSONObject.NULL) {
            throw JSONObject.JSON.typeMismatch(index, object, "String");
        }
        return String.valueOf(object);
    }

    public String optString(int index) {
        Object object = opt(index);
        // Java null, JSONObject.NULL and an index out of range all give the empty string.
        return object == null || object == JSONObject.NULL ? "" : String.valueOf(object);
    }

    public JSONArray getJSONArray(int index) throws JSONException {
        Object object = get(index);
        if (object instanceof JSONArray) {
            return (JSONArray) object;
        }
        // A value of any other type throws with its class in the message; a string holding array
        // text is not parsed.
        throw JSONObject.JSON.typeMismatch(index, object, "JSONArray");
    }

    public JSONArray optJSONArray(int index) {
        Object object = opt(index);
        // Anything that is not already a JSONArray, including a missing index, gives null.
        return object instanceof JSONArray ? (JSONArray) object : null;
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        Object object = get(index);
        if (object instanceof JSONObject) {
            return (JSONObject) object;
        }
        throw JSONObject.JSON.typeMismatch(index, object, "JSONObject");
    }

    public JSONObject optJSONObject(int index) {
        Object object = opt(index);
        return object instanceof JSONObject ? (JSONObject) object : null;
    }

    /** The compact JSON text of this array. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Adds no whitespace and writes values through JSONObject.writeValue, so an array of 1,
        // "a" and NULL comes back as [1,"a",null].
        write(sb);
        return sb.toString();
    }

    /**
     * Package-private so that JSONObject.writeValue can nest arrays into the same builder without
     * building intermediate strings.
     */
    void write(StringBuilder sb) {
        sb.append('[');
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            // Java null slots left by put(int, Object) are also written as null.
            JSONObject.writeValue(sb, values.get(i));
        }
        sb.append(']');
    }
}
