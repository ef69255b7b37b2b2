/*
 * Static, built when the class loads, and handed out as the same two Executor instances on every
 * call.
 */
package com.common.imageloader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The threads the image loader hands work to: the main thread, and one background thread that
 * runs its jobs in order.
 */
public final class Executors {
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Runs inline when already on the main thread, so the work is done before execute
            // returns. From any other thread it is posted to the main Looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                mHandler.post(command);
            }
        }
    };
    private static final Executor SINGLE_THREAD = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "image-loader");
        // Daemon, so image jobs still queued do not keep the JVM from exiting.
        thread.setDaemon(true);
        return thread;
    });

    private Executors() {
    }

    public static Executor mainThreadExecutor() {
        return MAIN_THREAD;
    }

    public static Executor singleThreadExecutor() {
        return SINGLE_THREAD;
    }
}
