/*
 * An RxJava transformer meant for compose on a stream of BaseDataModel replies. flatMap turns
 * every reply into a small inner Observable, either emitting its data or failing, and merges these
 * into one stream of data.
 */
package com.garlanex.components.util.http.transformer;

import com.garlanex.components.util.http.exception.ApiException;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Unwraps a BaseDataModel reply into its data, or turns a code other than 200 into an
 * ApiException carrying the code and message. The request runs on the io scheduler and the
 * result arrives on the main thread.
 */
public class HttpTransformer<T> implements ObservableTransformer<BaseDataModel<T>, T> {
    private static final String TAG = "HttpTransformer";
    private static final int CODE_SUCCESS = 200;

    @Override
    public ObservableSource<T> apply(Observable<BaseDataModel<T>> upstream) {
        // Because subscribeOn comes after flatMap, it moves the upstream subscription, and so the
        // request, onto io. observeOn then delivers items, completion and errors alike on the main
        // thread.
        return upstream.flatMap(httpResult -> {
            Lg.d(TAG, (httpResult.getCode() != CODE_SUCCESS) ? "HttpResult is error" : "HttpResult is right");
            // Only a code of exactly 200 counts as success; 201 or any other value takes the error
            // branch.
            if (httpResult.getCode() == CODE_SUCCESS) {
                return Observable.<T>create(emitter -> {
                    T data = httpResult.getData();
                    // A successful reply with null data completes without emitting, because RxJava
                    // 2 forbids null items, so subscribers see onComplete with no onNext.
                    if (data != null) {
                        emitter.onNext(data);
                    }
                    emitter.onComplete();
                });
            }
            // With flatMap's default settings this error ends the downstream, so later replies
            // from the same upstream are not delivered after a failure.
            return Observable.<T>error(new ApiException(httpResult.getCode(), httpResult.getMessage()));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
