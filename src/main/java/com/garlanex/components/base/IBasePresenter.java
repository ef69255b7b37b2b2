/*
 * Contract for binding a view to a presenter with attachView and releasing it with detachView.
 */
package com.garlanex.components.base;

/**
 * Presenter基类
 */
public interface IBasePresenter {

    void attachView(IBaseView mvpView);

    void detachView();
}
