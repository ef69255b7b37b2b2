/*
 * Unwraps a BaseDataModelV5 reply into its payload for both Observable and Flowable chains. Each
 * reply is flat-mapped either to a stream holding only getData() or to an ApiException error
 * carrying the reply's code and message. Subscription is moved onto the io scheduler. The two
 * paths accept replies differently: Flowable needs code 200, while Observable also takes
 * getSuccess() equal to 1.
 */
package com.garlanex.components.util.http.transformer;

import com.garlanex.components.util.http.exception.ApiException;
import com.garlanex.components.util.model.BaseDataModelV5;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class BaseModelV5Transformer<R extends BaseDataModelV5<T>, T> implements ObservableTransformer<R, T>, FlowableTransformer<R, T> {
    protected static final String TAG = "HttpTransformer";
    /**
     * Reply code compared with getCode() to decide whether the payload is passed on.
     */
    protected static final int CODE_SUCCESS = 200;

    @Override
    public Publisher<T> apply(Flowable<R> upstream) {
        //这里调用subscribeOn()方法，开启了线程，因此会在子线程中执行
        return upstream.flatMap(httpResult -> {
            Lg.d(TAG, (httpResult.getCode() != CODE_SUCCESS) ? "HttpResult is error" : "HttpResult is right");
            //通过HttpResult的code与约定的返回码比较，判断请求结果是否正确返回
            if (httpResult.getCode() == CODE_SUCCESS) {
                // A null payload gives a stream that completes with no value instead of failing.
                return createPublisherData(httpResult.getData());
            } else {
                return Flowable.error(new ApiException(httpResult.getCode(), httpResult.getMessage()));
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public ObservableSource<T> apply(Observable<R> upstream) {
        //这里调用subscribeOn()方法，开启了线程，因此会在子线程中执行
        return upstream.flatMap(httpResult -> {
            Lg.d(TAG, (httpResult.getCode() != CODE_SUCCESS) ? "HttpResult is error" : "HttpResult is right");
            //通过HttpResult的code与约定的返回码比较，判断请求结果是否正确返回
            if (CODE_SUCCESS == httpResult.getCode() || 1 == httpResult.getSuccess()) {
                return createObservableData(httpResult.getData());
            } else {
                return Observable.error(new ApiException(httpResult.getCode(), httpResult.getMessage()));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 将通过getData()剥离出的实际数据包装为Observable发送
     */
    private Observable<T> createObservableData(final T data) {
        // The payload is captured when flatMap runs and is emitted again to each subscriber of
        // this source.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                try {
                    // A reply without data completes without a value.
                    if (data != null) {
                        emitter.onNext(data);
                    }
                } catch (Throwable ex) {
                    emitter.onError(ex);
                } finally {
                    // onComplete runs even after onError; an RxJava 2 create emitter ignores a
                    // second terminal event, so only the error reaches downstream.
                    emitter.onComplete();
                }
            }
        });

    }

    private Publisher<T> createPublisherData(final T data) {
        // BUFFER keeps the single value until downstream requests it, so it is not dropped under
        // backpressure.
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                try {
                    // A reply without data completes without a value.
                    if (data != null) {
                        emitter.onNext(data);
                    }
                } catch (Throwable ex) {
                    emitter.onError(ex);
                } finally {
                    emitter.onComplete();
                }
            }
        }, BackpressureStrategy.BUFFER);

    }
}
