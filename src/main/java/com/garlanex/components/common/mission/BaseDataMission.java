/*
 * Holds one loaded value and shares a single in-flight load among several callbacks. load()
 * answers from memory once data is loaded; otherwise it queues the callback and starts loadData()
 * only if no load is running. Subclasses finish through notifyDataLoaded or the dispatch methods,
 * which set the status, notify each queued callback once and empty the queue. cancel() returns the
 * mission to the pending state and drops its data and callbacks.
 */
package com.garlanex.components.common.mission;

import com.garlanex.components.util.model.BaseDataModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseDataMission<T> {
    private static final int STATUS_PEDING = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_LOADED = 2;
    private static final int STATUS_ERROR = -1;
    private T mData;
    private int mStatus;
    private boolean mCancelled;
    /**
     * A copy-on-write list, so dispatch loops iterate over a snapshot while callbacks are added or
     * removed.
     */
    private final CopyOnWriteArrayList<Callback<T>> mCallbacks = new CopyOnWriteArrayList<>();

    public final void load(Callback<T> callback) {
        // A loaded status with null data still fetches again, for example after a 200 reply whose
        // data was null.
        if (mStatus == STATUS_LOADED && mData != null) {
            if (callback != null) {
                callback.onLoadSuccess(mData);
            }
            // A callback answered here is never queued.
            return;
        }
        mCancelled = false;
        if (callback != null) {
            addCallback(callback);
        }

        // A caller that arrives during a load only joins the queue, so loadData() runs once.
        if (mStatus == STATUS_LOADING) {
            return;
        }

        mStatus = STATUS_LOADING;
        loadData();
    }

    protected abstract void loadData();

    public interface Callback<T> {
        void onLoadSuccess(T data);

        void onLoadError(int code, String message);
    }

    protected Map<String, String> getParams() {
        return new HashMap<>();
    }

    public void addCallback(Callback<T> callback) {
        mCallbacks.add(callback);
    }

    protected String getMethod() {
        return "GET";
    }

    public boolean isCancelled() {
        return mCancelled;
    }


    protected void notifyDataLoaded(BaseDataModel<T> baseDataModel) {
        dispatchCallbacks(baseDataModel);
    }

    private void dispatchCallbacks(BaseDataModel<T> baseDataModel) {
        // Only code 200 counts as success; a null model is reported as code 0 with a null message.
        if (baseDataModel != null && baseDataModel.getCode() == 200) {
            T data = baseDataModel.getData();
            dispatchSuccessCallback(data);
        } else {
            int code = 0;
            String message = null;
            if (baseDataModel != null) {
                code = baseDataModel.getCode();
                message = baseDataModel.getMessage();
            }
            dispatchErrorCallback(code, message);
        }
    }

    protected void dispatchErrorCallback(int code, String message) {
        // The error status lets the next load() start a fresh fetch.
        mStatus = STATUS_ERROR;
        for (Callback<T> cb : mCallbacks) {
            cb.onLoadError(code, message);
        }
        mCallbacks.clear();
    }

    protected void dispatchSuccessCallback(T data) {
        mStatus = STATUS_LOADED;
        mData = data;
        for (Callback<T> cb : mCallbacks) {
            cb.onLoadSuccess(data);
        }
        mCallbacks.clear();
    }

    public T getData() {
        return mData;
    }

    public void cancel() {
        // Returning to pending means the next load() fetches again, even if data was loaded
        // before.
        mStatus = STATUS_PEDING;
        mCancelled = true;
        mData = null;
        mCallbacks.clear();
    }

    public void removeCallback(Callback<T> callback) {
        mCallbacks.remove(callback);
    }
}
