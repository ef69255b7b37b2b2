/*
 * Checks that picking a photo in PhotoListActivity uploads it to the logged-in user's images. The
 * test writes a 40 by 30 green PNG to the cache, passes it to the activity as the only entry of
 * the photo list extra, and clicks the first grid item. It then waits for the activity to finish.
 * The Uri the activity returns must end with the url of the single image that UserImageListMission
 * then loads from the backend. Native graphics mode lets the bitmap really be drawn and encoded as
 * a PNG.
 */
package com.garlanex.components.postereditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;

import com.garlanex.components.EditorContentProvider;
import com.garlanex.components.R;
import com.garlanex.components.common.mission.PagedListMission;
import com.garlanex.components.common.mission.UserImageListMission;
import com.garlanex.components.common.platform.images.UserImageManager;
import com.garlanex.components.postereditor.api.EditorApi;
import com.garlanex.components.postereditor.utils.PhotoReader;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * A photo picked from the device's list is uploaded to the user's pictures ("my images").
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoListActivityTest extends AppTest {

    @Test
    public void aPickedPhotoIsUploadedAndListedInMyImages() throws Exception {
        Screens.start(app());
        Screens.login("my-images");
        EditorContentProvider.INSTANCE.onCreate(app());
        // the editor that opens the list has made its picture folder (ProjectFilesManager)
        EditorApi.getInstance().getResourceDir(EditorApi.RES_DIR_IMAGE);
        File photo = new File(app().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<PhotoReader.ImageFile> photos = new ArrayList<>();
        photos.add(new PhotoReader.ImageFile(photo.getPath(), photo.lastModified()));
        PhotoListActivity activity = Robolectric.buildActivity(PhotoListActivity.class,
                new Intent(app(), PhotoListActivity.class).putParcelableArrayListExtra(PhotoListActivity.EXTRA_PHOTO_LIST, photos))
                .setup().get();

        GridView grid = activity.findViewById(R.id.photo_grid_view);
        grid.performItemClick(null, 0, 0);
        // The upload does not finish within the click, so the test polls until the activity is
        // finishing.
        Screens.waitFor("the upload", activity::isFinishing);

        // The result intent carries the address of the picked photo after its upload.
        Uri uploaded = shadowOf(activity).getResultIntent().getParcelableExtra(PhotoListActivity.EXTRA_SOURCE_URI);
        List<UserImageManager.UserImage> mine = new ArrayList<>();
        // The list is loaded through the mission's callback; results are gathered into mine, and a
        // load error fails the test with the backend's message.
        new UserImageListMission(0L).loadData(new PagedListMission.ListLoadCallback<UserImageManager.UserImage>() {
            @Override
            public void onDataLoaded(List<UserImageManager.UserImage> result, int pageNumber, int pageSize) {
                mine.addAll(result);
            }

            @Override
            public void onLoadError(String message, int code) {
                throw new AssertionError(message);
            }
        });
        Screens.waitFor("my images", () -> !mine.isEmpty());
        // Exactly one image must be listed, and the returned Uri must end with its url, which ties
        // the result to this upload.
        assertEquals(1, mine.size());
        assertTrue(uploaded.toString(), uploaded.toString().endsWith(mine.get(0).url));
    }
}
