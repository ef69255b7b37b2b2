/*
 * Holds one process-wide PublishSubject. post pushes an event into it, toObservable filters the
 * stream by class, and doOnMainThread adds a main-thread subscription on top. Subscribers see only
 * events posted after they subscribe. The subject keeps every live observer until it is disposed,
 * so each owner must dispose its own subscription.
 */
package com.garlanex.components.util.rx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The components' event bus: an event posted from any thread goes to every subscriber of its
 * class that is subscribed at that moment (nothing is kept for later subscribers).
 */
public final class RxBus {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built bus to other
     * threads.
     */
    private static volatile RxBus sInstance;

    /**
     * Serialized, so posts from several threads at once reach subscribers one at a time, as a bare
     * PublishSubject requires.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    /** The events of the given class (subclasses included), as they are posted. */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    /** Calls the consumer on the main thread for each event of the class; dispose to stop. */
    public <T> Disposable doOnMainThread(Class<T> eventType, Consumer<T> onEvent) {
        return toObservable(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(onEvent);
    }
}
