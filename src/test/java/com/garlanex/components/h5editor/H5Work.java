/*
 * Shared setup for the H5 editor tests: it starts the app, prepares the editor provider, logs in,
 * and opens work W3 from a plain host activity. It then builds the H5EditorActivity that
 * EditorStarter asked to start. Start, provider setup and login all happen before openByWork is
 * called.
 */
package com.garlanex.components.h5editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garlanex.components.EditorContentProvider;
import com.garlanex.components.EditorStarter;
import com.garlanex.components.h5editor.ui.activity.H5EditorActivity;

import im.zebra.store.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The H5 editor's tests' start: the stand-in's H5 work W3 (spec 332, two pages), opened as the app opens a work. */
public final class H5Work {

    private H5Work() {
    }

    public static H5EditorActivity open() throws Exception {
        Screens.start(RuntimeEnvironment.getApplication());
        // EditorContentProvider is set up by hand with the application before the editor needs it.
        EditorContentProvider.INSTANCE.onCreate(RuntimeEnvironment.getApplication());
        Screens.login("demo");
        Activity host = Robolectric.setupActivity(Activity.class);
        EditorStarter.openByWork(host, "test", "W3");
        Intent[] opened = new Intent[1];
        // The editor's intent is only started later, so the test polls the host's started intents;
        // the array carries out the intent that the lambda found.
        Screens.waitFor("the H5 editor", () -> (opened[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(H5EditorActivity.class.getName(), opened[0].getComponent().getClassName());
        // Robolectric records started activities without launching them, so the editor is built
        // from the captured intent and run through setup.
        return Robolectric.buildActivity(H5EditorActivity.class, opened[0]).setup().get();
    }
}
