/*
 * Keeps the attached view in a weak reference so the presenter does not keep it alive; getView
 * returns null before attach, after detach, or once the view has been collected.
 */
package com.common.base;

import java.lang.ref.WeakReference;

/**
 * Presenter基类
 */
public abstract class AbsPresenter<V extends IView> implements IPresenter<V> {
    private WeakReference<V> mViewRef;

    @Override
    public void attach(V view) {
        this.mViewRef = new WeakReference<>(CheckUtils.checkNotNull(view, "view cannot be null."));
    }

    @Override
    public V getView() {
        return null != mViewRef ? mViewRef.get() : null;
    }

    @Override
    public void detach() {
        if (null != mViewRef && null != mViewRef.get()) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
