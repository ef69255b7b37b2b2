/*
 * Tracks the outcome of one permission request. Each result either ends it with onDenied or
 * removes that permission from the set still open, and onGranted runs when the set becomes empty.
 * The mDone flag ensures exactly one of the two callbacks runs, and only once.
 */
package com.garlanex.components.permision.grant;

import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * What to do when a request for permissions ends: onGranted once every permission asked for is
 * granted, or onDenied with the first one refused (or not declared by the app). Only one of them
 * is called, once.
 */
public abstract class PermissionsResultAction {
    /**
     * Permissions still waiting for a result; it is filled by registerPermissions before any
     * result comes in.
     */
    private final Set<String> mPermissions = new HashSet<>();
    /**
     * Once true, the action ignores every later result.
     */
    private boolean mDone;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    final synchronized void registerPermissions(String[] permissions) {
        // Duplicates collapse in the set, so asking for the same permission twice needs only one
        // grant.
        Collections.addAll(mPermissions, permissions);
    }

    /** Takes one permission's result; true once the action has ended. */
    final synchronized boolean onResult(String permission, int grantResult) {
        // Any system result other than PERMISSION_GRANTED is treated as a denial.
        return onResult(permission, grantResult == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED);
    }

    final synchronized boolean onResult(String permission, Permissions result) {
        if (mDone) {
            // Returning true lets a caller still holding this action drop it without a second
            // callback.
            return true;
        }
        mPermissions.remove(permission);
        if (result == Permissions.GRANTED) {
            // Example: two permissions registered; the first grant leaves one, and the second
            // grant empties the set and calls onGranted.
            if (mPermissions.isEmpty()) {
                mDone = true;
                onGranted();
            }
        } else {
            // Any result other than GRANTED, including NOT_FOUND, ends the action at once, even
            // while other permissions are still open.
            mDone = true;
            onDenied(permission);
        }
        return mDone;
    }
}
