/*
 * Holds an activity result's request code, result code and data together as one immutable value.
 */
package com.garlanex.components.postereditor.utils;

import android.content.Intent;

/**
 * An activity result kept until the editor's panels can take it.
 */
public class ActivityResult {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
