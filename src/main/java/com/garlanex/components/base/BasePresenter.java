/*
 * Ties a presenter's view reference and its Rx subscriptions to one lifecycle. attachView stores
 * the view, addSubscribe collects disposables into a container created on first use,
 * cancelSubscribe removes and disposes one early, and detachView nulls the view and disposes
 * everything still collected.
 */
package com.garlanex.components.base;

import com.garlanex.components.util.rx.RxUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter基类
 *
 * @param <T> View基类
 */
public class BasePresenter<T extends IBaseView> implements IBasePresenter {

    protected T mView;

    @Override
    public void attachView(IBaseView mvpView) {
        if (mvpView != null) {
            // The cast to T is unchecked, so a view of another type fails only where a subclass
            // uses mView.
            mView = (T) mvpView;
        }
    }

    private CompositeDisposable mDisposables;

    protected void addSubscribe(Disposable disposable) {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        if (disposable != null) {
            mDisposables.add(disposable);
        }
    }

    protected void cancelSubscribe(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (mDisposables != null) {
            mDisposables.remove(disposable);
        }
        RxUtil.unSubscribe(disposable);
    }


    @Override
    public void detachView() {
        mView = null;
        if (mDisposables != null) {
            mDisposables.clear();
        }
    }
}
