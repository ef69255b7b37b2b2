/*
 * Checks when PermissionsManager answers a PermissionsResultAction: after the activity's answer is
 * passed on through notifyPermissionsChange, at once for permissions already granted, and at once
 * with a denial for a permission the app does not declare. recorder logs every callback in order,
 * so each step compares the whole log.
 */
package com.garlanex.components.permision.grant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import im.zebra.testing.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PermissionsManagerTest extends AppTest {

    private static PermissionsResultAction recorder(List<String> log) {
        // Each request gets a fresh action that writes to the shared log.
        return new PermissionsResultAction() {
            @Override
            public void onGranted() {
                log.add("granted");
            }

            @Override
            public void onDenied(String permission) {
                log.add("denied " + permission);
            }
        };
    }

    @Test
    public void actionsHearTheAnswerOnceForTheirPermissions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionsManager manager = PermissionsManager.getInstance();
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        List<String> log = new ArrayList<>();

        // asked: nothing is heard until the screen passes on the system's answer
        manager.requestPermissionsIfNecessaryForResult(activity, new String[]{read, write}, recorder(log));
        assertEquals(List.of(), log);
        // The request reached the activity with both permissions, in the order given.
        assertEquals(List.of(read, write), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        manager.notifyPermissionsChange(new String[]{read, write},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Both granted gives one onGranted for the action, not one per permission.
        assertEquals(List.of("granted"), log);

        // one refusal ends it, and a later answer is not heard again
        log.clear();
        manager.requestPermissionsIfNecessaryForResult(activity, new String[]{read, write}, recorder(log));
        // read is refused first, so onDenied names read; the grant for write adds nothing, and the
        // later notify for read is not heard because the action has already answered.
        manager.notifyPermissionsChange(new String[]{read, write},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        manager.notifyPermissionsChange(new String[]{read}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("denied " + read), log);

        // already granted: answered at once; not declared by the app: refused at once
        log.clear();
        // Granting read for the app makes the next request answer without going through the
        // activity.
        shadowOf(app()).grantPermissions(read);
        manager.requestPermissionsIfNecessaryForResult(activity, new String[]{read}, recorder(log));
        manager.requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.RECORD_AUDIO}, recorder(log));
        assertEquals(List.of("granted", "denied " + Manifest.permission.RECORD_AUDIO), log);
    }
}
