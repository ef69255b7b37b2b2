package com.common.base.utils;

import android.text.TextUtils;

import timber.log.Timber;

/**
 * 阿里云 utils
 * 日志上传工具类
 */
public class SLSUtil {

    /**
     * 日志上传
     *
     * @param event 上传事件名
     * @param isSuccess 事件结果:true 成功、false 失败
     * @param errorMessage 消息
     */
    public static void track(String event, boolean isSuccess, String errorMessage) {
        track(event, isSuccess, 0, null, errorMessage, null);
    }


    /**
     * 日志上传
     *
     * @param event 上传事件名
     * @param isSuccess 事件结果:true 成功、false 失败
     * @param errorMessage 消息
     * @param level 日志上传类型
     */
    public static void track(String event, boolean isSuccess, String errorMessage, Level level) {
        track(event, isSuccess, 0, null, errorMessage, level);
    }

    /**
     * 日志上报
     *
     * @param event 上传事件名
     * @param isSuccess 事件结果:true 成功、false 失败
     * @param costTime 耗时长度
     */
    public static void track(String event, boolean isSuccess, long costTime) {
        track(event, isSuccess, costTime, null, null, null);
    }

    /**
     * 日志上报
     *
     * @param event 上传事件名
     * @param isSuccess 事件结果:true 成功、false 失败
     * @param costTime 耗时长度
     * @param params 自定义参数
     * @param errorMessage 消息
     */
    public static void track(String event, boolean isSuccess, long costTime, String params, String errorMessage) {
        track(event, isSuccess, costTime, params, errorMessage, null);
    }


    /**
     * 日志上报
     *
     * @param event 上传事件名
     * @param isSuccess 事件结果:true 成功、false 失败
     * @param costTime 耗时长度
     * @param params 自定义参数
     * @param errorMessage 消息
     * @param level 日志上传类型
     */
    public static void track(String event, boolean isSuccess, long costTime, String params, String errorMessage, Level level) {
        // Builds a query-style string such as
        // "&$event=login&status=failed&pref_cost_ms=120&msg=timeout" and writes it to the debug
        // log under the tag UploadTag.
        StringBuilder builder = new StringBuilder();
        builder.append("&$event=").append(event).append("&status=").append(isSuccess ? "success" : "failed");
        // A zero or negative cost is left out, so the shorter overloads that pass 0 add no timing
        // field.
        if (costTime > 0) {
            builder.append("&pref_cost_ms=").append(costTime);
        }
        // Null or empty params and messages are skipped rather than written as empty fields.
        if (!TextUtils.isEmpty(params)) {
            builder.append("&params=").append(params);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            builder.append("&msg=").append(errorMessage);
        }
        if (level != null) {
            // The constant name is written as it is, so renaming an enum value changes the logged
            // text.
            builder.append("&log_level=").append(level.name());
        }
        Timber.tag("UploadTag").d(builder.toString());
    }

    /**
     * 日志上传类型
     *
     * debug: 调试类型
     * warning： 警告类型
     * error: 错误类型
     */
    public enum Level {
        debug,
        error,
        warning
    }
}
