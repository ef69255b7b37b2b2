/*
 * Disposes any number of subscriptions in one call; a null array, null entries and subscriptions
 * already disposed are skipped.
 */
package com.garlanex.components.util.rx;

import io.reactivex.disposables.Disposable;

/**
 * Ends subscriptions without caring whether they are set or already over.
 */
public final class RxUtil {

    private RxUtil() {
    }

    public static void unSubscribe(Disposable... disposables) {
        if (disposables == null) {
            return;
        }
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
