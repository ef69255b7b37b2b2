/*
 * Keeps one app-wide record of pending permission requests and the actions waiting for them. A
 * request first checks each permission: ones the app does not declare, or already holds, are
 * answered at once, and only the others are asked of the system. When the system answers,
 * notifyPermissionsChange takes those permissions off the pending list and passes each result to
 * every waiting action. An action leaves the list once it reports that it has finished. All entry
 * points are synchronized on the single instance.
 */
package com.garlanex.components.permision.grant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Asks for runtime permissions and tells each waiting PermissionsResultAction how it went. The
 * screen that asked passes the system's answer on through notifyPermissionsChange.
 */
public class PermissionsManager {
    /**
     * Every request uses the same code, so the screen's result callback cannot tell two requests
     * apart by code.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Created on first use and kept for the life of the process, together with its pending state.
     */
    private static PermissionsManager sInstance;

    /**
     * Actions still waiting; a finished action is removed, and one never finished stays here.
     */
    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();
    /**
     * Permissions asked of the system and not yet answered, so a second caller waits for the first
     * answer instead of asking again.
     */
    private final Set<String> mPendingRequests = new HashSet<>();

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        // check may already have finished the action, for example when all permissions are held,
        // and then nothing is asked.
        List<String> ask = check(activity, permissions, action);
        if (!ask.isEmpty()) {
            ActivityCompat.requestPermissions(activity, ask.toArray(new String[0]), REQUEST_CODE);
            // Marked pending only after the request is sent, so the check above never skips a
            // permission asked for in this same call.
            mPendingRequests.addAll(ask);
        }
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions, PermissionsResultAction action) {
        // A fragment with no context returns before the action is registered, so that action is
        // never called.
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        List<String> ask = check(context, permissions, action);
        if (!ask.isEmpty()) {
            fragment.requestPermissions(ask.toArray(new String[0]), REQUEST_CODE);
            mPendingRequests.addAll(ask);
        }
    }

    /** Answers what is known now and returns the permissions still to ask for. */
    private List<String> check(Context context, String[] permissions, PermissionsResultAction action) {
        List<String> ask = new ArrayList<>();
        if (action != null) {
            // The action learns every permission before any result arrives, so an early GRANTED
            // cannot end it while others are still open.
            action.registerPermissions(permissions);
            mPendingActions.add(action);
        }
        Set<String> declared = declared(context);
        for (String permission : permissions) {
            // Example: CAMERA already granted and RECORD_AUDIO not yet: CAMERA is answered GRANTED
            // but the action stays open, and only RECORD_AUDIO is returned to be asked.
            if (!declared.contains(permission)) {
                // NOT_FOUND is not GRANTED, so PermissionsResultAction ends the action with
                // onDenied for this permission.
                finish(action, permission, Permissions.NOT_FOUND);
            } else if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                finish(action, permission, Permissions.GRANTED);
            } else if (!mPendingRequests.contains(permission)) {
                ask.add(permission);
            }
        }
        return ask;
    }

    private void finish(PermissionsResultAction action, String permission, Permissions result) {
        if (action != null && action.onResult(permission, result)) {
            // Removed only when onResult says the action is finished; otherwise it stays waiting
            // for other permissions.
            mPendingActions.remove(action);
        }
    }

    /** The system's answer to a request: every waiting action hears each permission's result. */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // Only indices present in both arrays are used, so arrays of different lengths do not
        // throw.
        int size = Math.min(permissions.length, results.length);
        for (int i = 0; i < size; i++) {
            // Cleared before the actions are told, so an action can ask for the same permission
            // again from its callback.
            mPendingRequests.remove(permissions[i]);
            Iterator<PermissionsResultAction> iterator = mPendingActions.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().onResult(permissions[i], results[i])) {
                    // The iterator's remove is used so the list can shrink while it is being
                    // walked.
                    iterator.remove();
                }
            }
        }
    }

    /** Opens the app's page of the system settings, where the user can grant what was refused. */
    public void goToSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Set<String> declared(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // An app that declares no permissions gets an empty set, so every permission asked for
            // comes back NOT_FOUND.
            return info.requestedPermissions == null ? new HashSet<>() : new HashSet<>(Arrays.asList(info.requestedPermissions));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, all permissions are likewise treated as not
            // declared.
            return new HashSet<>();
        }
    }
}
