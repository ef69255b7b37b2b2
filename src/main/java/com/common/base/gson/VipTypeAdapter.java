/*
 * A Gson TypeAdapter that reads a badge string as a Boolean and writes true back as "vip", and
 * false or null as an empty string.
 */
package com.common.base.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 是否 vip 模板：原类型为角标字符串，"vip" 为 vip 模板；转换后 true：vip，false：不是
 */
public class VipTypeAdapter extends TypeAdapter<Boolean> {
    private static final String VIP = "vip";

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value != null && value ? VIP : "");
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return false;
        }
        // Boolean tokens are taken as they are, since nextString would throw on them.
        if (in.peek() == JsonToken.BOOLEAN) {
            return in.nextBoolean();
        }
        // Any other text, for example "new" or "", reads as false.
        return VIP.equalsIgnoreCase(in.nextString());
    }
}
