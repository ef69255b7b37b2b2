/*
 * Maps a boolean online flag to and from JSON, writing true as the string "1" and false as "-1".
 */
package com.common.base.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 是否在线类型转换器
 * <p>
 * 原类型：1在线 -1不在线
 * 转换后：true：在线 false：不在线
 */
public class OnlineStatusTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value)
            out.value(String.valueOf(1));
        else
            out.value(String.valueOf(-1));
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        try {
            // nextString also accepts a numeric token, so 1 and "1" both read as true, while "-1",
            // 0 or any other text reads as false.
            String result = in.nextString();
            return "1".equals(result);
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}
