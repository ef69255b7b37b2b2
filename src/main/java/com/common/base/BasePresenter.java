/*
 * Adds a disposable container to the base presenter: attach creates a fresh one, callers collect
 * subscriptions into it, and detach clears it before dropping the view.
 */
package com.common.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter基类
 */
public class BasePresenter<V extends IView> extends AbsPresenter<V> {
    private CompositeDisposable mDisposables;

    @Override
    public void attach(V view) {
        super.attach(view);
        // Each attach replaces the container; add, clear and detach need attach to have run first,
        // since the field stays null until then.
        mDisposables = new CompositeDisposable();
    }

    public void addDisposable(Disposable disposable) {
        if (null != disposable)
            mDisposables.add(disposable);
    }

    public void addDisposables(Disposable... disposables) {
        if (null != disposables) {
            for (Disposable disposable : disposables) {
                addDisposable(disposable);
            }
        }
    }

    public void clearDisposables() {
        mDisposables.clear();
    }

    public void cancelDisposable(Disposable disposable) {
        if (null != disposable) {
            if (!disposable.isDisposed())
                disposable.dispose();
        }
    }

    @Override
    public void detach() {
        mDisposables.clear();
        super.detach();
    }
}
