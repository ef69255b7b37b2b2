package com.garlanex.components.util.myproject;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The lifecycle of the screens (activities and fragments) that own background work: each screen
 * is registered when created, marked paused or running as it leaves and returns to the front, and
 * forgotten when destroyed. Owners are held weakly.
 */
public enum TaskQueue {
    TASK_QUEUE;

    /** true while the owner is in front, false while it is paused; absent once destroyed. */
    private final Map<Object, Boolean> mOwners = Collections.synchronizedMap(new WeakHashMap<>());

    public void onCreate(Object owner) {
        mOwners.put(owner, Boolean.FALSE);
    }

    public void resumeAllTask(Object owner) {
        mOwners.put(owner, Boolean.TRUE);
    }

    public void pauseAllTask(Object owner) {
        if (mOwners.containsKey(owner)) {
            mOwners.put(owner, Boolean.FALSE);
        }
    }

    public void destroyAllTask(Object owner) {
        mOwners.remove(owner);
    }
}
