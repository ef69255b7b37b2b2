/*
 * Reads the packaging channel through PackerNg and returns "DEBUG" whenever that call yields null
 * or an empty string.
 */
package com.common.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mcxiaoke.packer.helper.PackerNg;

/**
 * 多渠道打包渠道读取
 */
public class PackerUtil {
    public static final String DEFAULT_CHANNEL = "DEBUG";

    public static String getChannel(Context context) {
        // 获取渠道
        String channel = PackerNg.getChannel(context);
        return TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
    }
}
