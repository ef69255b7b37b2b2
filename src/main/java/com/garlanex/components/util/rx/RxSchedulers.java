/*
 * Gives transformers for compose() that move a chain's subscription, and with it the upstream
 * work, onto the io scheduler, and its emissions onto the Android main thread.
 */
package com.garlanex.components.util.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread choices for Rx chains.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    /** Work on the io scheduler, results on the main thread. */
    public static <T> ObservableTransformer<T, T> applyObservableAsync() {
        // Only the subscribeOn nearest the source takes effect, so one placed earlier upstream
        // overrides this io choice.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Work, and its disposal, on the io scheduler, results on the main thread; a doOnSubscribe
     * chained after it runs on the subscribing thread, before the work starts.
     */
    public static <T> ObservableTransformer<T, T> applyObservableDoSubscribe() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
