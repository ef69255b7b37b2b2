/*
 * Base for network requests that report their results to a BasePresenter on the main thread. The
 * constructors tell the presenter that a request has started. The two factories build callbacks
 * for an HTTP layer to fill in: the string callback parses a JSON envelope with code, data and msg
 * fields, and the model callback forwards a BaseDataModel. Each factory stores its new callback in
 * a field, so a later call replaces the earlier one. A BackTask attached to a callback through
 * setCall takes precedence over the one given to the constructor.
 */
package com.garlanex.components.util.mission;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garlanex.components.util.http.OkHttpCallback;
import com.garlanex.components.util.http.OkHttpStringCallBack;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.presenter.BackTask;
import com.garlanex.components.util.presenter.BasePresenter;
import com.garlanex.components.util.string.JSON;
import com.garlanex.components.util.string.StringUtil;
import com.garlanex.components.util.system.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseFeedMission {
    protected BasePresenter mBasePresenter;
    protected BackTask mBackTask;
    protected OkHttpCallbacks mOkHttpCallback;
    protected OkHttpStringCallbacks mOkHttpStringCallBack;

    @Deprecated
    public BaseFeedMission(BasePresenter basePresenter) {
        mBasePresenter = basePresenter;
        if (basePresenter != null) {
            basePresenter.visitNetworkStart(null);
        }
    }

    /**
     * A null presenter skips the start notice, but the task is still stored as the fallback for
     * getBackTask.
     */
    public BaseFeedMission(BasePresenter basePresenter, BackTask backTask) {
        mBasePresenter = basePresenter;
        if (basePresenter != null) {
            basePresenter.visitNetworkStart(backTask);
        }
        mBackTask = backTask;
    }

    public BaseFeedMission() {
    }

    /**
     * Pairs keys with values by index and drops each pair whose value StringUtil.isEmpty reports
     * as empty, so keys {a,b} with values {"1",""} give {a=1}. Arrays of different length throw
     * IllegalArgumentException.
     */
    protected Map<String, String> getParams(String[] keys, String[] values) {
        if (keys.length != values.length) {
            throw new IllegalArgumentException("keys 和 values 必须一样多了");
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            String value = values[i];
            if (!StringUtil.isEmpty(value)) {
                params.put(keys[i], value);
            }
        }
        System.out.println("发送请求参数:" + params);
        return params;
    }

    protected OkHttpStringCallbacks getOkHttpStringCallbacks() {
        return mOkHttpStringCallBack = new OkHttpStringCallbacks() {
            // Task set through setCall; while it stays null, getBackTask falls back to mBackTask.
            BackTask call;

            @Override
            public void onLoadSuccess(final String result) {
                // The handler is bound to the main looper, so the presenter is called on the UI
                // thread whichever thread delivered the result.
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // A null or blank body is reported as a failure without a message.
                        if (result == null || result.trim().length() == 0) {
                            mBasePresenter.visitNetworkFail(getBackTask(call));
                            return;
                        }
                        SystemUtil.println(result);
                        JSON json = new JSON(result);
                        // Only code 200 counts as success and passes the data field on as a
                        // string; any other code passes the msg field to the failure call.
                        if (json.getString("code").trim().equals("200")) {
                            mBasePresenter.visitNetworkSuccess(json.getString("data"), getBackTask(call));
                        } else {
                            mBasePresenter.visitNetworkFail(json.getString("msg"), getBackTask(call));
                        }
                    }
                }.sendEmptyMessage(1);
            }

            @Override
            public void setCall(BackTask call) {
                this.call = call;
            }
        };
    }

    protected OkHttpCallbacks getOkHttpCallback() {
        return mOkHttpCallback = new OkHttpCallbacks() {
            BackTask call;

            @Override
            public void onLoadSuccess(BaseDataModel baseDataModel) {
                // The model travels in the message's obj field to the main-thread handler.
                Message message = new Message();
                message.obj = baseDataModel;
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        BaseDataModel baseDataModel = (BaseDataModel) msg.obj;
                        if (baseDataModel != null) {
                            mBasePresenter.visitNetworkSuccess(baseDataModel, getBackTask(call));
                        } else {
                            // In this branch the model is null, so the failure call receives null.
                            mBasePresenter.visitNetworkFail(baseDataModel, getBackTask(call));
                        }
                    }
                }.sendMessage(message);
            }

            @Override
            public void setCall(BackTask call) {
                this.call = call;
            }
        };
    }

    // 如果 call 为null，则直接使用 mBackTask
    private BackTask getBackTask(BackTask call) {
        if (call != null) {
            return call;
        } else {
            return mBackTask;
        }
    }

    /**
     * Adds setCall so a caller can attach the BackTask that results are reported against.
     */
    public interface OkHttpStringCallbacks extends OkHttpStringCallBack {
        void setCall(BackTask call);
    }

    public interface OkHttpCallbacks extends OkHttpCallback {
        void setCall(BackTask call);
    }
}
