/*
 * Receives a screen's data object; BasePresenter holds one typed to FormDetailedModel.
 */
package com.garlanex.components.util.presenter;

public interface OnViewDataListener<T> {
    public void setData(T data);
}
