/*
 * Drives the poster editor's image drawer under Robolectric, against a content provider that lists
 * picture files the test writes itself. One test adds a device photo, replaces it, and crops it
 * with a mask shape through ImageEditorActivity; the others check the phone tab when there are no
 * photos, and that a closed tab ignores folder picks. The helpers look for views only in the
 * visible part of the bottom drawer and wait until grid cells are bound, calling settle to advance
 * the main looper between checks.
 */
package com.garlanex.components.postereditor.editor.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.EditorStarter;
import com.garlanex.components.R;
import com.garlanex.components.common.imagecrop.CropView;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.ui.activity.ImageEditorActivity;
import com.garlanex.components.postereditor.ui.fragment.ShapeImageFragment;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;
import com.garlanex.components.postereditor.ui.view.editor.MobileFolderGridBottomView;
import com.garlanex.components.util.rx.RxBus;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;
import im.zebra.testing.PosterEditors;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ImageEditorConfigViewTest extends AppTest {

    /** The device's photo library: two pictures of the app's files. */
    public static class Photos extends ContentProvider {
        /**
         * Static so that each test can set the rows before setupContentProvider creates the
         * provider.
         */
        static String[] paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Each row pairs a file path with the fixed modification time 1.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data", "date_modified"});
            // Only URIs containing "external" get rows; any other query gets an empty cursor with
            // the same columns.
            if (uri.toString().contains("external")) {
                for (String path : paths) {
                    cursor.addRow(new Object[] {path, 1L});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void anImageFromTheDeviceIsAddedReplacedCroppedAndMasked() throws Exception {
        Photos.paths = new String[] {picture("a.png", 300, 300), picture("b.png", 200, 400)};
        // Registers the provider under the "media" authority, the one MediaStore content URIs use.
        Robolectric.setupContentProvider(Photos.class, "media");
        // With storage and camera granted, the drawer can query photos without a permission
        // prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PosterEditors.start(app(), "demo");
        PosterEditorActivity editor = PosterEditors.open(host -> EditorStarter.openByTemplate(host, "test", "T001"));
        List<ElementData> children = editor.getEditorController().getSelectedPage().getContentChildren();
        int before = children.size();

        // add: the phone tab's grid, after its camera cell
        editor.findViewById(R.id.img_image).performClick();
        // Position 0 holds the camera cell, so 1 is a.png, the 300 by 300 picture.
        photo(editor, 1).performClick();
        // The element is added later, not during the click, so the test polls the page's child
        // count.
        Screens.waitFor("the picture on the page", () -> children.size() == before + 1);
        ElementData image = children.get(children.size() - 1);
        // orgWidth keeps the file's pixel width, 300, not the size on the canvas.
        assertEquals(300, image.getAttrs().getInt("orgWidth"));
        // a square picture's side is two fifths of the canvas' height
        assertTrue(editor.getPosterScrollHeight() > 0);
        // With a canvas 1000 high, the side would be 1000 × 2 / 5 = 400; the 1f delta allows for
        // rounding.
        assertEquals(editor.getPosterScrollHeight() * 2 / 5, image.getHeight(), 1f);
        assertEquals(image.getHeight(), image.getWidth(), 1f);
        String added = image.getAttrs().getStr("picid");
        // The picid itself is the failure message if it lacks "image/".
        assertTrue(added, added.contains("image/"));
        editor.getEditorController().selectElement(image);
        // Selecting the image opens its panel, and settling lets the drawer lay out before shown
        // searches it.
        settle();

        // replace it with the second picture
        shown(editor, R.id.replace_image).performClick();
        // Position 2 is b.png, 200 by 400, so an orgHeight of 400 shows the replacement has
        // landed.
        photo(editor, 2).performClick();
        Screens.waitFor("the picture replaced", () -> 400 == editor.getEditorController().getSelectedElement().getAttrs().getInt("orgHeight"));
        ElementData replaced = editor.getEditorController().getSelectedElement();
        // The picture is replaced in place, so the page still has exactly one more child than
        // before.
        assertEquals(before + 1, children.size());

        // crop it with a mask shape, from its panel as a new tap on it shows it
        editor.getEditorController().deselectElement();
        editor.getEditorController().selectElement(replaced);
        settle();
        shown(editor, R.id.crop_image).performClick();
        // The crop button starts an activity for result; Robolectric only records it, so the test
        // waits for the record and builds the cropper from its intent.
        Screens.waitFor("the crop screen", () -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        ImageEditorActivity cropper = Robolectric.buildActivity(ImageEditorActivity.class, crop).setup().get();
        settle();
        // Switches the cropper to its shape fragment, whose CropView is read next.
        cropper.findViewById(R.id.btnShapeCutout).performClick();
        settle();
        CropView shape = cropper.getSupportFragmentManager().findFragmentById(R.id.frag_shape_image).getView().findViewById(R.id.crop_view);
        // Both the image's display rect and the crop rect must be non-empty before a shape is
        // tapped; settling inside the wait lets layout and loading go on.
        Screens.waitFor("the picture in the shape crop", () -> {
            settle();
            return !shape.getImageDisplayRect().isEmpty() && !shape.getCropInScreen().isEmpty();
        });
        // the second mask shape of assets/mask
        RecyclerView shapes = cropper.findViewById(R.id.rv_shape_list);
        Screens.waitFor("the mask shapes", () -> shapes.getChildCount() > 1);
        shapes.getChildAt(1).performClick();
        // The second row of the shape list selects mask id "2".
        assertEquals("2", ((ShapeImageFragment) cropper.getSupportFragmentManager().findFragmentById(R.id.frag_shape_image)).getMaskId());
        cropper.findViewById(R.id.tv_toolbar_right_text).performClick();
        cropper.findViewById(R.id.tv_toolbar_right_text).performClick();
        // The wait ends once the cropper is finishing, and its result code must then be RESULT_OK.
        Screens.waitFor("the masked picture uploaded", cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // Robolectric does not deliver the result itself, so the cropper's result intent is handed
        // back to the editor by hand.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        String masked = replaced.getAttrs().getStr("picid");
        // The masked picture comes back as a PNG with a picid different from the one the first add
        // produced.
        assertTrue(masked, masked.endsWith(".png"));
        assertNotEquals(added, masked);
    }

    @Test
    public void withNoPhotosThePhoneTabKeepsItsCameraCell() throws Exception {
        // An empty path array makes the provider return no rows.
        Photos.paths = new String[0];
        Robolectric.setupContentProvider(Photos.class, "media");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PosterEditors.start(app(), "demo");
        PosterEditorActivity editor = PosterEditors.open(host -> EditorStarter.openByTemplate(host, "test", "T001"));

        editor.findViewById(R.id.img_image).performClick();
        // Waits until the camera cell at position 0 is bound; its view is not needed.
        photo(editor, 0);
        // With no photos, only the camera cell remains, so the adapter holds one item.
        assertEquals(1, ((RecyclerView) shown(editor, R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aClosedPhoneTabNoLongerFollowsFolderPicks() throws Exception {
        // A subfolder of the app's external files dir, so b.png lies in a different folder than
        // a.png.
        File more = new File(app().getExternalFilesDir(null), "more");
        more.mkdirs();
        Photos.paths = new String[] {picture("a.png", 300, 300), picture("more/b.png", 200, 400)};
        Robolectric.setupContentProvider(Photos.class, "media");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PosterEditors.start(app(), "demo");
        PosterEditorActivity editor = PosterEditors.open(host -> EditorStarter.openByTemplate(host, "test", "T001"));

        // the phone tab shows all the photos after its camera cell; closing the drawer drops it
        editor.findViewById(R.id.img_image).performClick();
        // The cell's parent is the grid itself; the grid is kept after hideElementConfigView
        // closes the drawer.
        RecyclerView closed = (RecyclerView) photo(editor, 2).getParent();
        editor.hideElementConfigView();
        editor.findViewById(R.id.img_image).performClick();
        // Reopening the drawer shows a different grid, and since photo searches only visible
        // views, it finds this one.
        RecyclerView open = (RecyclerView) photo(editor, 2).getParent();

        // a folder picked in the folder list: only the open tab turns to it
        RxBus.getInstance().post(new MobileFolderGridBottomView.ChangePhotoBookEvent(more.getAbsolutePath(), "more"));
        // The open tab narrows to the camera cell plus b.png, 2 items, while the closed one keeps
        // the camera cell and both photos, 3.
        Screens.waitFor("the open tab to show the folder", () -> open.getAdapter().getItemCount() == 2);
        assertEquals(3, closed.getAdapter().getItemCount());
    }

    /**
     * Writes a solid-colour PNG of w by h under the app's external files dir and returns its
     * absolute path, the value the provider lists.
     */
    private String picture(String name, int w, int h) throws Exception {
        File file = new File(app().getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff2a9d8f);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static void settle() {
        // Runs the main-looper tasks due within the next second of virtual time, so posted and
        // delayed work can complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The cell at position of the photo grid shown in the editor's drawer. */
    private static View photo(Activity editor, int position) {
        // A one-slot array lets the lambda hand out the grid it found.
        RecyclerView[] grid = new RecyclerView[1];
        // Each check settles first, then needs an adapter with more than position items and a
        // bound holder at position; a grid not yet shown reads as null, and the wait goes on.
        Screens.waitFor("the photos", () -> {
            settle();
            View g = shown(editor, R.id.recyclerview);
            grid[0] = g instanceof RecyclerView ? (RecyclerView) g : null;
            return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getItemCount() > position
                    && grid[0].findViewHolderForAdapterPosition(position) != null;
        });
        return grid[0].findViewHolderForAdapterPosition(position).itemView;
    }

    static View shown(Activity activity, int id) {
        // Searches only under the bottom drawer, so views with the same id elsewhere in the editor
        // are never returned.
        return find(activity.findViewById(R.id.layout_editor_drawer_bottom), id);
    }

    private static View find(View view, int id) {
        // A hidden view ends the search of its whole subtree, so only visible views can match.
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order; the first visible match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
