/*
 * Single-method callback interface whose dispatchException takes no arguments.
 */
package com.garlanex.components.util.system;

public interface OnUnCaughtExceptionListener {
    void dispatchException();
}
