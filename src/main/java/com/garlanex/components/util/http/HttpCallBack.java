package com.garlanex.components.util.http;

import com.garlanex.components.util.presenter.BackTask;

/**
 * 获取数据后回调的接口
 */
public interface HttpCallBack {

    /**
     * 请求发生错误
     */
    public abstract void visitNetworkFail(BackTask task);

    /**
     * 请求发生错误 data 为 fail 返回
     */
    public abstract void visitNetworkFail(Object data, BackTask task);

    /**
     * 返回 成功 的 解析后的 Data
     */
    public abstract void visitNetworkSuccess(Object data, BackTask task);

    /**
     * 网络 开始访问
     */
    public abstract void visitNetworkStart(BackTask task);

    /**
     * 网络 访问进度
     */
    public abstract void visitNetworkProgress(int progress);

    /**
     * 网络 取消
     */
    public abstract void visitNetworkCancel(BackTask task);
}
