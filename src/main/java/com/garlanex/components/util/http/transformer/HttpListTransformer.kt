/*
 * Turns a stream of list-wrapping responses into a stream of their inner lists, for both
 * Observable and Flowable. Each response with code 200 is flatMapped into a one-item stream
 * holding r.getData().getData(). Any other code becomes an ApiException error carrying that
 * response's code and message, which ends the stream. Both apply methods then subscribe upstream
 * on the io scheduler and deliver results on the Android main thread.
 */
package com.garlanex.components.util.http.transformer

import com.garlanex.components.util.http.exception.ApiException
import com.garlanex.components.util.model.BaseListDataModel
import com.garlanex.components.util.utils.log.Lg

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.reactivestreams.Publisher

/**
 * 转化器，返回List<T>需要的，过滤与变换
 */
class HttpListTransformer<R : BaseListDataModel<T>, T> : ObservableTransformer<R, List<@JvmSuppressWildcards T>>, FlowableTransformer<R, List<@JvmSuppressWildcards T>> {

    /**
     * Of the two subscribeOn calls, the one nearer the source (io) decides where upstream
     * subscription runs, and observeOn moves each emitted list to the main thread.
     */
    override fun apply(upstream: Observable<R>): ObservableSource<List<T>> {
        return upstream.flatMap { r ->
            Lg.d(TAG, if (r.getCode() == CODE_SUCCESS) "HttpResult is right" else "HttpResult is error")
            if (r.getCode() == CODE_SUCCESS) {
                //正确返回
                createObservableData(r.getData().getData())
            } else {
                //异常返回，进入onError
                Observable.error(ApiException(r.getCode(), r.getMessage()))
            }
        }.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun apply(upstream: Flowable<R>): Publisher<List<T>> {
        return upstream.flatMap<List<T>> { r ->
            Lg.d(TAG, if (r.getCode() == CODE_SUCCESS) "HttpResult is right" else "HttpResult is error")
            if (r.getCode() == CODE_SUCCESS) {
                //正确返回
                createPublisherData(r.getData().getData())
            } else {
                //异常返回，进入onError
                Flowable.error(ApiException(r.getCode(), r.getMessage()))
            }
        }.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun createObservableData(list: List<T>): Observable<List<T>> {
        // Emits the list once, and the finally block then calls onComplete. If onNext throws,
        // onError goes first, and the emitter ignores the later onComplete.
        return Observable.create { emitter ->
            try {
                emitter.onNext(list)
            } catch (e: Throwable) {
                emitter.onError(e)
            } finally {
                emitter.onComplete()
            }
        }
    }

    private fun createPublisherData(list: List<T>): Publisher<List<T>> {
        // BUFFER holds the single list until the subscriber requests it, so it is not dropped.
        return Flowable.create({ emitter ->
            try {
                emitter.onNext(list)
            } catch (e: Throwable) {
                emitter.onError(e)
            } finally {
                emitter.onComplete()
            }
        }, BackpressureStrategy.BUFFER)
    }

    companion object {

        private const val TAG = "HttpListTransformer"
        /**
         * Only this exact code counts as success. For example, 201 or 0 becomes an ApiException.
         */
        private const val CODE_SUCCESS = 200
    }
}
