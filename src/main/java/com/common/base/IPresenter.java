package com.common.base;

/**
 * P角色
 */
public interface IPresenter<V extends IView> {

    /**
     * 绑定视图
     *
     * @param v 视图
     */
    void attach(V v);

    /**
     * 获取视图
     */
    V getView();

    /**
     * 解绑视图
     */
    void detach();
}
