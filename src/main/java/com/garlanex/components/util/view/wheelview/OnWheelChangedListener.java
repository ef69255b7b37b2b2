/*
 * Callback receiving a wheel along with its value before and after a change.
 */
package com.garlanex.components.util.view.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
