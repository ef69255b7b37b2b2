/*
 * Callbacks for when a wheel starts scrolling and when it finishes.
 */
package com.garlanex.components.util.view.wheelview;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
