package com.garlanex.components.postereditor.resource.loader;

/**
 * 请求结果回调任务
 */
public interface ResourceCallback<T> {

    /**
     * 完成
     *
     * @param resource
     */
    void onComplete(T resource);

    /**
     * 错误
     *
     * @param msg
     * @param code
     */
    void onError(String msg, int code);

}
