/*
 * Work that can be cancelled and checked for cancellation or completion.
 */
package com.garlanex.components.postereditor.api;

public interface Task {

    boolean isCancelled();

    void cancel();

    boolean isFinish();
}
