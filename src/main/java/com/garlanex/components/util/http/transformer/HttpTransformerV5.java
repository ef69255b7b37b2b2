/*
 * Unwraps BaseDataModelV5 replies the same way as HttpTransformer, except that either of two
 * signals marks a reply as a success. Replies become inner Observables merged by flatMap,
 * subscribed on io and observed on the main thread.
 */
package com.garlanex.components.util.http.transformer;

import com.garlanex.components.util.http.exception.ApiException;
import com.garlanex.components.util.model.BaseDataModelV5;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Unwraps a v5 reply into its data when its code is 200 or its success flag is 1; any other reply
 * becomes an ApiException carrying the code and message. The request runs on the io scheduler and
 * the result arrives on the main thread.
 */
public class HttpTransformerV5<T> implements ObservableTransformer<BaseDataModelV5<T>, T> {
    private static final String TAG = "HttpTransformerV5";
    private static final int CODE_SUCCESS = 200;
    private static final int SUCCESS = 1;

    @Override
    public ObservableSource<T> apply(Observable<BaseDataModelV5<T>> upstream) {
        return upstream.flatMap(httpResult -> {
            // Either signal suffices: code 500 with success 1 passes, and so does code 200 with
            // success 0. Only when neither holds does the reply fail, for example code 404 with
            // success 0.
            boolean success = httpResult.getCode() == CODE_SUCCESS || httpResult.getSuccess() == SUCCESS;
            Lg.d(TAG, success ? "HttpResult is right" : "HttpResult is error");
            if (success) {
                return Observable.<T>create(emitter -> {
                    T data = httpResult.getData();
                    // Null data ends the inner stream with only onComplete, since RxJava 2 does
                    // not allow null items.
                    if (data != null) {
                        emitter.onNext(data);
                    }
                    emitter.onComplete();
                });
            }
            // Reaching here means the code is not 200, so the ApiException carries whatever other
            // code the server sent; the success flag itself is not kept.
            return Observable.<T>error(new ApiException(httpResult.getCode(), httpResult.getMessage()));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
