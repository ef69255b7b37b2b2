/*
 * A Gson TypeAdapter for Boolean fields. read takes boolean tokens directly and compares string or
 * number text; write always emits a string, so null is written as "0".
 */
package com.common.base.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 字符串转布尔：原类型 "1"/"0"（或 1/0、true/false），转换后 true/false；写回为 "1"/"0"
 */
public class String2BoolTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value != null && value ? "1" : "0");
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return false;
        }
        // Needed because nextString throws on a boolean token.
        if (in.peek() == JsonToken.BOOLEAN) {
            return in.nextBoolean();
        }
        String result = in.nextString();
        // Only "1" or "true" in any case are true; "2", "yes" or "" read as false.
        return "1".equals(result) || "true".equalsIgnoreCase(result);
    }
}
