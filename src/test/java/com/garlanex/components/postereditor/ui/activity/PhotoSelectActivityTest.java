/*
 * Checks that PhotoSelectActivity still shows an opened folder's photos after the activity is
 * recreated. The test logs a user in, builds two photo entries from cache-dir paths, opens the
 * folder as the phone photos page would, recreates the activity, and counts the items in the grid
 * inside the sub-fragment container.
 */
package com.garlanex.components.postereditor.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.utils.PhotoReader;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class PhotoSelectActivityTest extends AppTest {

    @Test
    public void anOpenFolderKeepsItsPhotosWhenTheActivityIsRecreated() throws Exception {
        Screens.start(app());
        Screens.login("photo-folder");
        List<PhotoReader.ImageFile> photos = new ArrayList<>();
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            // Only a path and a zero value go into each ImageFile; the files themselves are never
            // written.
            photos.add(new PhotoReader.ImageFile(new File(app().getCacheDir(), name).getPath(), 0));
        }
        ActivityController<PhotoSelectActivity> controller = Robolectric.buildActivity(PhotoSelectActivity.class).setup();
        // as the phone photos page does when a folder is tapped
        controller.get().onFolderSelect("Camera", photos);
        // Runs pending main-looper work so the folder's fragment is in place before the recreate.
        ShadowLooper.idleMainLooper();

        controller.recreate();
        GridView grid = controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.sub_fragment_container).requireView().findViewById(R.id.photo_grid_view);
        // Two entries went in, so the restored grid must count 2.
        assertEquals(2, grid.getAdapter().getCount());
    }
}
