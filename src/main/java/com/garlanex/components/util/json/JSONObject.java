/*
 * A name-to-value map backed by a LinkedHashMap, so keys, names and output follow insertion order,
 * and putting an existing name keeps its first position. Text is parsed by JSONTokener into a
 * JSONObject whose entries are copied in. Output goes through write, writeValue and quote, which
 * JSONArray shares. Get-style reads throw JSONException for a missing name or an unconvertible
 * value, while opt-style reads return a fallback, with the conversions kept in the nested JSON
 * class.
 */
package com.garlanex.components.util.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object: names in insertion order mapped to String, Boolean, Number, JSONObject,
 * JSONArray or {@link #NULL} values. Reads and writes JSON text; the checked JSONException reports
 * bad text, a missing name and a value of the wrong type. Unlike org.json, the map behind it is
 * reachable through {@link #getNameValuePairs()}.
 */
public class JSONObject {

    /** The JSON null: a value that is there but empty (unlike a missing name). */
    public static final Object NULL = new Object() {
        // Equal to itself and to Java null, so NULL.equals(null) is true; the checks in this class
        // compare with == instead.
        @Override
        public boolean equals(Object o) {
            return o == this || o == null;
        }

        @Override
        public int hashCode() {
            // A constant hash keeps the hashes of equal values equal.
            return 0;
        }

        @Override
        public String toString() {
            // Printing gives the JSON literal, so String.valueOf and concatenation show null.
            return "null";
        }
    };

    /**
     * get and isNull read a Java null from this map as a missing name. That is why put(Object)
     * removes on null and the Map constructor stores NULL instead.
     */
    private final LinkedHashMap<String, Object> nameValuePairs;

    public JSONObject() {
        nameValuePairs = new LinkedHashMap<>();
    }

    public JSONObject(String json) throws JSONException {
        this();
        JSONTokener tokener = new JSONTokener(json);
        // Parses exactly one value, and a JSON array or a bare string is refused below even when
        // well formed.
        Object value = tokener.nextValue();
        if (!(value instanceof JSONObject)) {
            throw new JSONException("Value " + json + " cannot be converted to JSONObject");
        }
        tokener.end();
        // The field is final, so the parsed object's entries are copied in, keeping their order.
        nameValuePairs.putAll(((JSONObject) value).nameValuePairs);
    }

    public JSONObject(Map<?, ?> copyFrom) {
        this();
        for (Map.Entry<?, ?> entry : copyFrom.entrySet()) {
            // A null key throws NullPointerException rather than JSONException. Other keys become
            // their String.valueOf, so an Integer key 7 becomes "7".
            if (entry.getKey() == null) {
                throw new NullPointerException("key == null");
            }
            // Values are wrapped, so nested maps, collections and arrays become JSON types and
            // null becomes NULL.
            nameValuePairs.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
        }
    }

    /** The live map of this object, in insertion order. */
    public LinkedHashMap<String, Object> getNameValuePairs() {
        return nameValuePairs;
    }

    public int length() {
        return nameValuePairs.size();
    }

    public JSONObject put(String name, boolean value) throws JSONException {
        // checkName throws for a null name; the boolean is stored boxed.
        nameValuePairs.put(checkName(name), value);
        return this;
    }

    public JSONObject put(String name, int value) throws JSONException {
        nameValuePairs.put(checkName(name), value);
        return this;
    }

    public JSONObject put(String name, long value) throws JSONException {
        nameValuePairs.put(checkName(name), value);
        return this;
    }

    public JSONObject put(String name, double value) throws JSONException {
        // NaN and infinities throw, because JSON has no literal for them.
        nameValuePairs.put(checkName(name), checkDouble(value));
        return this;
    }

    /** Puts the value, or removes the name when the value is null. */
    public JSONObject put(String name, Object value) throws JSONException {
        // Runs before the name check, so put(null, null) returns without throwing.
        if (value == null) {
            nameValuePairs.remove(name);
            return this;
        }
        // Every Number, Integer included, is checked through its double value; the object is
        // stored as given, not converted.
        if (value instanceof Number) {
            checkDouble(((Number) value).doubleValue());
        }
        nameValuePairs.put(checkName(name), value);
        return this;
    }

    /** Puts the value only when both name and value are non-null. */
    public JSONObject putOpt(String name, Object value) throws JSONException {
        // A null name is skipped here rather than throwing as in put.
        if (name == null || value == null) {
            return this;
        }
        return put(name, value);
    }

    public Object remove(String name) {
        // Returns the removed value, or null when the name was absent.
        return nameValuePairs.remove(name);
    }

    public boolean isNull(String name) {
        // A missing name and one holding NULL both count as null; has tells them apart.
        Object value = nameValuePairs.get(name);
        return value == null || value == NULL;
    }

    public boolean has(String name) {
        return nameValuePairs.containsKey(name);
    }

    public Object get(String name) throws JSONException {
        Object result = nameValuePairs.get(name);
        // Java null means the name is absent, whereas a stored NULL is returned, not thrown.
        if (result == null) {
            throw new JSONException("No value for " + name);
        }
        return result;
    }

    public Object opt(String name) {
        // A null name returns null without reading the map.
        return name == null ? null : nameValuePairs.get(name);
    }

    public boolean getBoolean(String name) throws JSONException {
        Object object = get(name);
        // Only a Boolean or a case-insensitive "true" or "false" string converts, so the number 1
        // throws.
        Boolean result = JSON.toBoolean(object);
        if (result == null) {
            throw JSON.typeMismatch(name, object, "boolean");
        }
        return result;
    }

    public boolean optBoolean(String name) {
        return optBoolean(name, false);
    }

    public boolean optBoolean(String name, boolean fallback) {
        Boolean result = JSON.toBoolean(opt(name));
        // A value that exists but does not convert, such as "yes", also gets the fallback.
        return result != null ? result : fallback;
    }

    public double getDouble(String name) throws JSONException {
        Object object = get(name);
        // Numeric strings convert, so "12.5" gives 12.5. NULL is neither a Number nor a String, so
        // it throws.
        Double result = JSON.toDouble(object);
        if (result == null) {
            throw JSON.typeMismatch(name, object, "double");
        }
        return result;
    }

    public double optDouble(String name) {
        return optDouble(name, Double.NaN);
    }

    public double optDouble(String name, double fallback) {
        Double result = JSON.toDouble(opt(name));
        return result != null ? result : fallback;
    }

    public int getInt(String name) throws JSONException {
        Object object = get(name);
        Double result = JSON.toDouble(object);
        if (result == null) {
            throw JSON.typeMismatch(name, object, "int");
        }
        // Stored numbers are truncated toward zero by intValue, so -2.7 gives -2. Strings are
        // parsed as a double first, so "42.9" gives 42.
        return object instanceof Number ? ((Number) object).intValue() : result.intValue();
    }

    public int optInt(String name) {
        return optInt(name, 0);
    }

    public int optInt(String name, int fallback) {
        Object object = opt(name);
        Double result = JSON.toDouble(object);
        if (result == null) {
            return fallback;
        }
        // Missing names, NULL and non-numeric strings give the fallback, while a numeric string
        // such as "7" gives 7.
        return object instanceof Number ? ((Number) object).intValue() : result.intValue();
    }

    public long getLong(String name) throws JSONException {
        Object object = get(name);
        Double result = JSON.toDouble(object);
        if (result == null) {
            throw JSON.typeMismatch(name, object, "long");
        }
        // A stored Long keeps full precision, but a numeric string is parsed as a double, so
        // digits beyond what a double holds are lost.
        return object instanceof Number ? ((Number) object).longValue() : result.longValue();
    }

    public long optLong(String name) {
        return optLong(name, 0L);
    }

    public long optLong(String name, long fallback) {
        Object object = opt(name);
        Double result = JSON.toDouble(object);
        if (result == null) {
            return fallback;
        }
        return object instanceof Number ? ((Number) object).longValue() : result.longValue();
    }

    public String getString(String name) throws JSONException {
        Object object = get(name);
        // NULL is refused, but numbers, booleans and nested objects are rendered with
        // String.valueOf, so true gives "true" and a nested object gives its JSON text.
        if (object == NULL) {
            throw JSON.typeMismatch(name, object, "String");
        }
        return String.valueOf(object);
    }

    public String optString(String name) {
        return optString(name, "");
    }

    public String optString(String name, String fallback) {
        Object object = opt(name);
        // A missing name and NULL both give the fallback. A stored Double 1.0 gives "1.0" here,
        // since numberToString is not applied.
        return object == null || object == NULL ? fallback : String.valueOf(object);
    }

    public JSONArray getJSONArray(String name) throws JSONException {
        Object object = get(name);
        if (object instanceof JSONArray) {
            return (JSONArray) object;
        }
        // Only an actual JSONArray passes, and a string holding array text is not parsed.
        throw JSON.typeMismatch(name, object, "JSONArray");
    }

    public JSONArray optJSONArray(String name) {
        Object object = opt(name);
        return object instanceof JSONArray ? (JSONArray) object : null;
    }

    public JSONObject getJSONObject(String name) throws JSONException {
        Object object = get(name);
        if (object instanceof JSONObject) {
            return (JSONObject) object;
        }
        throw JSON.typeMismatch(name, object, "JSONObject");
    }

    public JSONObject optJSONObject(String name) {
        Object object = opt(name);
        return object instanceof JSONObject ? (JSONObject) object : null;
    }

    public Iterator<String> keys() {
        // The iterator walks the live key set, so calling its remove deletes that entry from this
        // object.
        return nameValuePairs.keySet().iterator();
    }

    public JSONArray names() {
        // An empty object gives null rather than an empty array; otherwise the names are copied in
        // insertion order.
        return nameValuePairs.isEmpty() ? null : new JSONArray(new ArrayList<Object>(nameValuePairs.keySet()));
    }

    /** The compact JSON text of this object. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        write(sb);
        return sb.toString();
    }

    /**
     * Package-private so that JSONArray can nest objects into one builder; names are quoted the
     * same way as string values.
     */
    void write(StringBuilder sb) {
        sb.append('{');
        boolean first = true;
        for (Map.Entry<String, Object> entry : nameValuePairs.entrySet()) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            quote(sb, entry.getKey());
            sb.append(':');
            writeValue(sb, entry.getValue());
        }
        sb.append('}');
    }

    static void writeValue(StringBuilder sb, Object value) {
        // Java null and NULL both print as the null literal.
        if (value == null || value == NULL) {
            sb.append("null");
        } else if (value instanceof JSONObject) {
            ((JSONObject) value).write(sb);
        } else if (value instanceof JSONArray) {
            ((JSONArray) value).write(sb);
        } else if (value instanceof Boolean) {
            // Booleans print as true or false, without quotes.
            sb.append(value);
        } else if (value instanceof Number) {
            // Numbers go through numberToString, so a stored 3.0 prints as 3.
            sb.append(numberToString((Number) value));
        } else {
            // Anything else is written as a quoted string of its toString, including strings and
            // the text that wrap stored for other objects.
            quote(sb, value.toString());
        }
    }

    /** A number as JSON writes it: whole doubles lose their ".0". */
    public static String numberToString(Number number) {
        double d = number.doubleValue();
        // Integer types print with their own toString, which keeps every digit of a long.
        if (!(number instanceof Float || number instanceof Double)) {
            return number.toString();
        }
        // A whole Double or Float survives the cast to long and prints without a fraction, so 3.0
        // gives "3" and -0.0 gives "0". A value of 2.5 fails the test and stays "2.5".
        if (d == (long) d) {
            return Long.toString((long) d);
        }
        return number.toString();
    }

    /** The string as a JSON string literal, in double quotes. */
    public static String quote(String data) {
        // Uses the same escaping as the one applied to names and values on output.
        StringBuilder sb = new StringBuilder();
        quote(sb, data);
        return sb.toString();
    }

    static void quote(StringBuilder sb, String value) {
        // Quotes and backslashes get a backslash, and tab, backspace, newline, carriage return and
        // form feed get their short escapes.
        sb.append('"');
        for (int i = 0, length = value.length(); i < length; i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                    sb.append('\\').append(c);
                    break;
                case '/':
                    // "</" is escaped so the text can sit inside an HTML script
                    if (i > 0 && value.charAt(i - 1) == '<') {
                        // Only a slash right after '<' is escaped, so "a/b" stays as it is while
                        // "</" becomes "<\/".
                        sb.append('\\');
                    }
                    sb.append(c);
                    break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c <= 0x1F) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }

    /** Maps and collections become JSONObject and JSONArray; other values are kept as they are. */
    static Object wrap(Object o) {
        // Java null becomes NULL so that it can be stored and still be told apart from a missing
        // name.
        if (o == null) {
            return NULL;
        }
        // JSON types and NULL pass through unchanged, so already-built trees are shared, not
        // copied.
        if (o instanceof JSONArray || o instanceof JSONObject || o == NULL) {
            return o;
        }
        if (o instanceof Collection) {
            return new JSONArray((Collection<?>) o);
        }
        // Arrays, primitive ones included, are read element by element through reflection, so an
        // int[] of 1 and 2 becomes a JSONArray of Integer 1 and 2.
        if (o.getClass().isArray()) {
            ArrayList<Object> values = new ArrayList<>();
            for (int i = 0, n = java.lang.reflect.Array.getLength(o); i < n; i++) {
                values.add(java.lang.reflect.Array.get(o, i));
            }
            return new JSONArray(values);
        }
        // The JSONObject constructor turns map keys into strings and throws for a null key.
        if (o instanceof Map) {
            return new JSONObject((Map<?, ?>) o);
        }
        if (o instanceof Boolean || o instanceof Number || o instanceof String) {
            return o;
        }
        // A Character becomes a one-letter String.
        if (o instanceof Character) {
            return o.toString();
        }
        // Any other object, such as an enum, is stored as its toString text.
        return o.toString();
    }

    /**
     * Returns the name so callers can check it and use it in one expression.
     */
    private static String checkName(String name) throws JSONException {
        if (name == null) {
            throw new JSONException("Names must be non-null");
        }
        return name;
    }

    /**
     * Returns its argument so callers can check and store in one step; NaN and both infinities
     * throw.
     */
    static double checkDouble(double d) throws JSONException {
        if (Double.isInfinite(d) || Double.isNaN(d)) {
            throw new JSONException("Forbidden numeric value: " + d);
        }
        return d;
    }

    /** Conversions shared by JSONObject and JSONArray. */
    static final class JSON {
        private JSON() {
        }

        /**
         * Booleans pass through, and only the strings true and false, in any case, convert.
         * Everything else, numbers and NULL included, gives null for the caller to handle.
         */
        static Boolean toBoolean(Object value) {
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
            if (value instanceof String) {
                String s = (String) value;
                if ("true".equalsIgnoreCase(s)) {
                    return true;
                }
                if ("false".equalsIgnoreCase(s)) {
                    return false;
                }
            }
            return null;
        }

        /**
         * Numbers widen to double. Strings go through Double.valueOf, which trims surrounding
         * whitespace and also accepts forms such as "1e3" and "NaN", and a failure gives null.
         */
        static Double toDouble(Object value) {
            if (value instanceof Number) {
                return ((Number) value).doubleValue();
            }
            if (value instanceof String) {
                try {
                    return Double.valueOf((String) value);
                } catch (NumberFormatException ignored) {
                    return null;
                }
            }
            return null;
        }

        /**
         * Builds the exception without throwing it, so callers write throw typeMismatch(...). A
         * null actual value gives the same missing-value message that get uses.
         */
        static JSONException typeMismatch(Object indexOrName, Object actual, String requiredType) {
            if (actual == null) {
                return new JSONException("Value at " + indexOrName + " is null.");
            }
            return new JSONException("Value " + actual + " at " + indexOrName + " of type "
                    + actual.getClass().getName() + " cannot be converted to " + requiredType);
        }
    }
}
