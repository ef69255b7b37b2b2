/*
 * Loads one data set through the shared HTTP API: loadData takes the subclass's URL and the
 * parameters gathered by setParam, issues the request, and converts the response body into the
 * type named by getDataType. The parsed model goes to notifyDataLoaded, or null goes there when
 * the request fails. The subscription's Disposable is kept so that cancel can dispose of a request
 * still in flight. Results and errors that arrive after cancellation are dropped instead of being
 * passed on.
 */
package com.garlanex.components.common.mission;

import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.http.transformer.ResponseBodyTransformer;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 此类作为普通请求类使用
 */
public abstract class SimpleBaseDataMission<T> extends BaseDataMission<T> {
    private static final String TAG = SimpleBaseDataMission.class.getSimpleName();
    /**
     * Mutable map that getParams returns directly, so callers can add entries to it; setParam
     * overwrites the value when a key is repeated.
     */
    private Map<String, String> mParams;
    private Disposable mDisposable;

    {
        mParams = new HashMap<>();
    }

    public void setParam(String k, String v) {
        mParams.put(k, v);
    }

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    /**
     * 开始加载数据
     */
    @Override
    protected void loadData() {
        String url = getUrl();
        // A null URL sends no request and calls notifyDataLoaded not at all, so listeners get no
        // callback in that case.
        if (url == null) {
            return;
        }
        loadDefault(url, getParams());
    }

    private void loadDefault(final String url, Map<String, String> params) {
        MakaApplicationLike.getHttpApi().getData(url, params)
                .compose(new ResponseBodyTransformer<ResponseBody, T>(getDataType()))
                .subscribe(new HttpObserver<BaseDataModel<T>>() {
                    @Override
                    public void subscribe(Disposable d) {
                        // Kept so that cancel can dispose of this request; until this runs,
                        // mDisposable still holds whatever value it had before.
                        mDisposable = d;
                    }

                    @Override
                    public void completed() {

                    }

                    @Override
                    public void error(Throwable throwable) {
                        Lg.w(TAG, "request data error, url = " + url, throwable);
                        // The error is logged before the cancellation check, so failures are
                        // recorded even for cancelled missions.
                        if (isCancelled()) {
                            return;
                        }

                        // A failed request is reported as a null model, so receivers must treat
                        // null as failure.
                        SimpleBaseDataMission.this.notifyDataLoaded(null);
                    }

                    @Override
                    public void next(BaseDataModel<T> tBaseDataModel) {
                        if (isCancelled()) {
                            return;
                        }

                        SimpleBaseDataMission.this.notifyDataLoaded(tBaseDataModel);
                    }
                });

    }

    @Override
    public void cancel() {
        // Cancels the base mission first, then disposes of the subscription stored by loadDefault.
        super.cancel();
        RxUtil.unSubscribe(mDisposable);
    }

    /**
     * 获取url
     *
     * @return url
     */
    protected abstract String getUrl();

    protected abstract Type getDataType();
}
