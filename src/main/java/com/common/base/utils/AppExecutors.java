/*
 * Provides a lazily created, process-wide instance with two executors. One is a single daemon
 * thread, "disk-io", that runs jobs one at a time in submission order; the other posts jobs to the
 * main Looper.
 */
package com.common.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's threads for short jobs: one for disk work, run in order, and the main thread.
 */
public final class AppExecutors {
    private static volatile AppExecutors sInstance;

    private final ExecutorService mDiskIO = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "disk-io");
        // Daemon, so a queued disk job does not keep the JVM from exiting.
        thread.setDaemon(true);
        return thread;
    });
    private final Executor mMainThread = new Executor() {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Always posts, even from the main thread, so the command runs later in the message
            // queue and never inline.
            mHandler.post(command);
        }
    };

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        // Double-checked locking; volatile makes a non-null read also show a fully constructed
        // instance.
        if (sInstance == null) {
            synchronized (AppExecutors.class) {
                if (sInstance == null) {
                    sInstance = new AppExecutors();
                }
            }
        }
        return sInstance;
    }

    public Executor diskIOExecutor() {
        return mDiskIO;
    }

    public Executor mainThreadExecutor() {
        return mMainThread;
    }
}
