/*
 * Runs a mission's load as an RxJava stream around a blocking fetch. loadDataSync tries the
 * subclass cache first, then a Retrofit call chosen by HTTP method. The result reaches the base
 * class's callbacks unless the mission was cancelled. A 200 model from the network is cached,
 * while non-2xx responses and exceptions yield null. The subscription is kept so that delivery or
 * cancel() can dispose it.
 */
package com.garlanex.components.common.mission;

import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.util.http.subscriber.HttpObserver;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.rx.RxSchedulers;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public abstract class AsyncBaseDataMission<T> extends BaseDataMission<T> {
    private static final String TAG = "AsyncBaseDataMission";
    /**
     * Set when the observer subscribes; disposed after delivery and on cancel.
     */
    private Disposable mDisposable;

    @Override
    protected void loadData() {
        Observable.create(new ObservableOnSubscribe<BaseDataModel<T>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataModel<T>> emitter) throws Exception {
                // RxJava rejects a null onNext value and signals an error instead, so a null
                // result never reaches next().
                BaseDataModel<T> result = loadDataSync();
                emitter.onNext(result);
                emitter.onComplete();
            }
        })
                .compose(RxSchedulers.<BaseDataModel<T>>applyObservableDoSubscribe())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        doOnSubscribe();
                    }
                })
                .subscribe(new HttpObserver<BaseDataModel<T>>() {
                    @Override
                    public void subscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void completed() {

                    }

                    @Override
                    public void error(Throwable throwable) {
                        Lg.w(TAG, "load async data error, url = " + getUrl(), throwable);
                        // Errors report code 0 with the throwable's message. There is no
                        // isCancelled check here, but cancel() has already emptied the callback
                        // list, so only the status changes.
                        dispatchErrorCallback(0, throwable.getMessage());
                    }

                    @Override
                    public void next(BaseDataModel<T> tBaseDataModel) {
                        // Results that arrive after cancel() are dropped.
                        if (!isCancelled()) {
                            notifyDataLoaded(tBaseDataModel);
                        }
                    }
                });
    }

    /**
     * 同步加载数据
     *
     * @return
     */
    public BaseDataModel<T> loadDataSync() {
        BaseDataModel<T> result = loadFromCache();
        // A cached model counts only with code 200; anything else falls through to the network.
        if (result != null && result.getCode() == 200) {
            return result;
        }

        Call<ResponseBody> call = getCall();
        if (call == null) {
            // An unsupported method gives no call, so the result is null.
            return null;
        }
        try {
            retrofit2.Response<ResponseBody> response = call.execute();
            // Non-2xx responses are not parsed and end in null.
            if (response.isSuccessful()) {
                BaseDataModel<T> dataModel = parseResponse(response);
                // Only code-200 models are saved, so error replies never replace the cache.
                if (dataModel != null && dataModel.getCode() == 200) {
                    saveCache(dataModel);
                }
                return dataModel;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Lg.w(TAG, "load data sync error, url = " + getUrl(), e);
        }
        return null;
    }

    private Call<ResponseBody> getCall() {
        // Matches the method name exactly and case-sensitively; for example, "get" or "PATCH"
        // returns null.
        switch (getMethod()) {
            case "GET":
                return MakaApplicationLike.getHttpApi().getAsyncData(getUrl(), getParams());
            case "POST":
                return MakaApplicationLike.getHttpApi().postAsyncData(getUrl(), getParams());
            case "DELETE":
                return MakaApplicationLike.getHttpApi().deleteAsyncData(getUrl(), getParams());
            case "PUT":
                return MakaApplicationLike.getHttpApi().putAsyncData(getUrl(), getParams());
        }
        return null;
    }

    /**
     * Empty hook for subclasses, run when the stream is subscribed.
     */
    protected void doOnSubscribe() {
    }

    /**
     * 获取缓存文件
     *
     * @return
     */
    protected File getCacheFile() {
        return null;
    }

    /**
     * 从本地加载缓存
     *
     * @return
     */
    protected BaseDataModel<T> loadFromCache() {
        // Returning null here sends every loadDataSync to the network until a subclass overrides
        // it.
        return null;
    }

    /**
     * 保存缓存
     *
     * @param result
     */
    protected void saveCache(BaseDataModel<T> result) {
    }

    /**
     * 解析网络返回数据
     *
     * @param response
     * @return
     */
    protected abstract BaseDataModel<T> parseResponse(retrofit2.Response<ResponseBody> response);

    @Override
    protected void notifyDataLoaded(BaseDataModel<T> baseDataModel) {
        super.notifyDataLoaded(baseDataModel);
        // Disposing after dispatch ends the subscription of this single-result stream.
        RxUtil.unSubscribe(mDisposable);
    }

    @Override
    public void cancel() {
        super.cancel();
        RxUtil.unSubscribe(mDisposable);
    }

    protected abstract String getUrl();
}
