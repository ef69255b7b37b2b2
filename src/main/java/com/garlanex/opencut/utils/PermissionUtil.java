/*
 * Checks a fixed set of storage and camera permissions for an activity, asks for all of them at
 * once if any one is missing, and turns the system's answer into a single yes-or-no callback.
 * requestAllPermission starts the request with a request code held in the object. The activity
 * must pass its own onRequestPermissionsResult arguments to the matching method here, so that the
 * code is compared and the listener is told.
 */
package com.garlanex.opencut.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * @desc 权限工具
 */
public class PermissionUtil {
    private static final String TAG = "PermissionUtil";
    /**
     * Instance constant used by both the request and the result check; a result with any other
     * code is not inspected.
     */
    private final int REQUEST_CODE_PERMISSION = 111;
    private Activity activity;
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public PermissionUtil(Activity activity) {
        this.activity = activity;
    }


    public void requestAllPermission() {
        for (String permission : permissions) {
            Log.e(TAG, "requestAllPermission: " + permission + "，" + ContextCompat.checkSelfPermission(activity, permission));

            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {

                // Asks for the whole array, not just the missing entry, and the break keeps it to
                // one request per call; if all three are already granted, no request is made.
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSION);
                break;
            }
        }

    }

    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults,
                                           OnCheckListener onCheckListener) {

        // Logging only; it reads grantResults at the same index as permissions, so both arrays
        // must have the same length.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];
            Log.e(TAG, "onRequestPermissionsResult: " + permission + "," + grantResult);
        }
        // Starts true, so a result with a different request code reaches the listener as granted.
        boolean granted = true;
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // An empty grantResults, as when the request is cancelled, counts as denied.
            granted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                Log.d(TAG, "onRequestPermissionsResult granted");

            } else {
                Log.e(TAG, "onRequestPermissionsResult denied");
            }
        }
        // The listener is optional; with null, the outcome is only logged.
        if (onCheckListener != null) onCheckListener.isGranted(granted);
    }

    public interface OnCheckListener {
        void isGranted(boolean isGranted);
    }
}
