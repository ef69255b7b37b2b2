/*
 * A Gson TypeAdapter for Integer fields. read takes a JSON number or numeric string, and write
 * emits the value as a number or as JSON null.
 */
package com.common.base.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 浮点数转整数：服务器可能给出 750.0 或 "750"，读为 750（小数部分舍去）；null 与非数字读为 0
 */
public class Double2IntTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return 0;
        }
        // nextString also accepts number tokens; a boolean, array or object token throws
        // IllegalStateException, which the catch below does not take.
        String text = in.nextString();
        try {
            // The cast truncates toward zero: "-2.9" gives -2.
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
