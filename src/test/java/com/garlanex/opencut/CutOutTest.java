/*
 * Drives the cut-out feature end to end under Robolectric: picking a picture opens the cut screen,
 * hand-drawn strokes produce a cut that is checked pixel by pixel, a stroke's dots survive
 * serialization, the preview saves and returns the cut, the editor gets a path back, and back asks
 * before closing. Most tests write a synthetic 200 × 200 PNG with picture(), start GrabCutActivity
 * with its path as "extra_url", and idle the main looper so the image reaches the GrabCutView.
 * Touch input comes from stroke(), and started activities and results are read off the activity
 * shadows.
 */
package com.garlanex.opencut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanex.opencut.activity.GrabCutActivity;
import com.garlanex.opencut.bean.Dot;
import com.garlanex.opencut.activity.GrabCutPreviewActivity;
import com.garlanex.opencut.activity.GrabCutSelectPicActivity;
import com.garlanex.opencut.dialog.DialogGiveUp;
import com.garlanex.opencut.utils.BitmapUtils;
import com.garlanex.opencut.view.GrabCutView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;

/**
 * The cut-out's jobs as the app joins them: pick a picture, cut it by hand, preview, give up.
 */
public class CutOutTest extends AppTest {

    /** A red square (60..139) on a noisy green-grey ground, 200 x 200, as a PNG in the cache. */
    private String picture() {
        int size = 200;
        Bitmap photo = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same noise on every run, so the pixel checks below always see the
        // same input.
        Random random = new Random(1);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // n runs 0..29, so square pixels have red 191..220 and green 30..59, while ground
                // pixels have red 90..119 and green 140..169, and the two regions never share a
                // colour.
                int n = random.nextInt(30);
                photo.setPixel(x, y, inSquare(x, y, size) ? Color.rgb(220 - n, 30 + n, 30) : Color.rgb(90 + n, 140 + n, 90 + n));
            }
        }
        // Saves the bitmap as photo.png in the cache dir and returns what bitmap2Path gives back,
        // which the tests pass on as the picture's path.
        return BitmapUtils.bitmap2Path(photo, new File(app().getCacheDir(), "photo.png").getAbsolutePath());
    }

    private static boolean inSquare(int x, int y, int size) {
        // With size 200 the bounds are 200 * 3 / 10 = 60 and 200 * 7 / 10 = 140, so 60..139 is
        // inside on both axes; multiplying before dividing keeps the integer bounds exact for this
        // size.
        return x >= size * 3 / 10 && x < size * 7 / 10 && y >= size * 3 / 10 && y < size * 7 / 10;
    }

    private static void waitFor(BooleanSupplier done) {
        Screens.waitFor("the cut-out", done);
    }

    @Test
    public void aPickedPictureOpensTheCutOut() {
        String path = picture();
        ActivityController<GrabCutSelectPicActivity> select = Robolectric.buildActivity(GrabCutSelectPicActivity.class).setup();
        // Setting up the select activity is expected to start a pick intent straight away, which
        // the shadow records.
        Intent pick = shadowOf(select.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Returning RESULT_OK with a file URI plays the user choosing the picture; the activity
        // must then start GrabCutActivity and finish itself.
        shadowOf(select.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        Intent cut = shadowOf(select.get()).getNextStartedActivity();
        assertEquals(GrabCutActivity.class.getName(), cut.getComponent().getClassName());
        assertTrue(select.get().isFinishing());

        // Starts the cut screen with the very intent the select activity built, so it carries that
        // hand-off's extras.
        GrabCutActivity activity = Robolectric.buildActivity(GrabCutActivity.class, cut).setup().get();
        // The source bitmap is loaded through the main looper, and idling lets that work run
        // before getSrcBitmap is checked.
        shadowOf(Looper.getMainLooper()).idle();
        GrabCutView image = activity.findViewById(R.id.iv_image);
        assertNotNull(image.getSrcBitmap());
    }

    private static void stroke(View view, int x0, int y0, int x1, int y1) {
        // All events share down time t, and their event times run from t to t + 21, so the view
        // sees them as one gesture; coordinates are in the view's own space.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Twenty moves, the i-th at i/20 of the way; from (100,130) to (160,130) the x values step
        // by 3, giving 103, 106, …, 160.
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 20f, y0 + (y1 - y0) * i / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 21, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void aManualCutKeepsTheSquareAndClearsTheGround() throws Exception {
        Intent intent = new Intent(app(), GrabCutActivity.class).putExtra("extra_url", picture());
        GrabCutActivity activity = Robolectric.buildActivity(GrabCutActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GrabCutView image = activity.findViewById(R.id.iv_image);
        // Stroke positions follow the loaded bitmap's width rather than the 200 that was written.
        int size = image.getSrcBitmap().getWidth();

        // blue across the square, then red around the ground
        stroke(image, size * 4 / 10, size / 2, size * 6 / 10, size / 2);
        // Selects the background brush before the four strokes that trace a frame at 20 and 180
        // (size / 10 and size * 9 / 10), outside the square.
        activity.findViewById(R.id.view_background).performClick();
        stroke(image, size / 10, size / 10, size * 9 / 10, size / 10);
        stroke(image, size * 9 / 10, size / 10, size * 9 / 10, size * 9 / 10);
        stroke(image, size * 9 / 10, size * 9 / 10, size / 10, size * 9 / 10);
        stroke(image, size / 10, size * 9 / 10, size / 10, size / 10);
        // tv_interactive starts the cut, whose result shows up later as a started preview
        // activity, hence the wait below.
        activity.findViewById(R.id.tv_interactive).performClick();

        Intent[] preview = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the wait, because
        // getNextStartedActivity removes it from the shadow.
        waitFor(() -> (preview[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(GrabCutPreviewActivity.class.getName(), preview[0].getComponent().getClassName());
        Bitmap cut = BitmapFactory.decodeFile(preview[0].getStringExtra("extra_path"));
        // The saved cut must have the source's width.
        assertEquals(size, cut.getWidth());
        // away from the square's edge (where the picture was scaled to the view) the square is
        // kept whole and the ground is fully transparent
        for (int y = 0; y < size; y += 2) {
            for (int x = 0; x < size; x += 2) {
                // A pixel counts as inside only if the points 3 px off on both diagonal ends are
                // inside, e.g. (64,64) checks (61,61) and (67,67), while (62,62) is skipped
                // because (59,59) is outside.
                if (inSquare(x - 3, y - 3, size) && inSquare(x + 3, y + 3, size)) {
                    assertEquals("pixel " + x + "," + y, 255, Color.alpha(cut.getPixel(x, y)));
                } else if (!inSquare(x - 3, y - 3, size) && !inSquare(x + 3, y + 3, size)
                        && !inSquare(x - 3, y + 3, size) && !inSquare(x + 3, y - 3, size)) {
                    // Equality with Color.TRANSPARENT needs every channel at zero, not just zero
                    // alpha.
                    assertEquals("pixel " + x + "," + y, Color.TRANSPARENT, cut.getPixel(x, y));
                }
            }
        }
    }

    @Test
    public void theManualCutNeedsABlueAndARedStroke() {
        Intent intent = new Intent(app(), GrabCutActivity.class).putExtra("extra_url", picture());
        GrabCutActivity activity = Robolectric.buildActivity(GrabCutActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GrabCutView image = activity.findViewById(R.id.iv_image);
        View cut = activity.findViewById(R.id.tv_interactive);

        // without a blue stroke, and then without a red one, no cut starts (it would show its progress)
        cut.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The progress dialog's tag shows that a cut has started, so its absence after each click
        // means none began.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogProgress"));
        // This is the blue stroke; with no red stroke yet, the second click must still start
        // nothing.
        stroke(image, 100, 130, 160, 130);
        cut.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogProgress"));
        // No preview was started either.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aStrokesDotsCanBeSerialized() throws Exception {
        Intent intent = new Intent(app(), GrabCutActivity.class).putExtra("extra_url", picture());
        GrabCutActivity activity = Robolectric.buildActivity(GrabCutActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GrabCutView image = activity.findViewById(R.id.iv_image);
        stroke(image, 100, 130, 160, 130);
        // Copies the foreground dots into an ArrayList to serialize; the next check requires the
        // stroke to have left at least one dot.
        ArrayList<Dot> dots = new ArrayList<>(image.getFgdPointList());
        assertFalse(dots.isEmpty());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Round-trips the list through Java serialization in memory, which needs Dot to be
        // serializable.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(dots);
        }
        List<Dot> read;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            // The cast is unchecked; only the size and the last dot's fields are compared
            // afterwards.
            read = (List<Dot>) in.readObject();
        }
        assertEquals(dots.size(), read.size());
        Dot last = dots.get(dots.size() - 1);
        // The comparison of point relies on that type's equals.
        assertEquals(last.point, read.get(dots.size() - 1).point);
        assertEquals(last.r, read.get(dots.size() - 1).r);
    }

    @Test
    public void thePreviewShowsTheSavedCutAndTakesItBack() {
        Intent intent = new Intent(app(), GrabCutActivity.class).putExtra("extra_url", picture());
        GrabCutActivity activity = Robolectric.buildActivity(GrabCutActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Mirrors picture(): a transparent 200 × 200 with red over 60..139, so (10,10) lies on the
        // ground and (100,100) in the square.
        Bitmap result = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        result.eraseColor(Color.TRANSPARENT);
        for (int y = 60; y < 140; y++) {
            for (int x = 60; x < 140; x++) {
                result.setPixel(x, y, Color.RED);
            }
        }
        // Expected to save the bitmap and start the preview with the saved file's path in
        // "extra_path".
        activity.setGrapCutResult(result);

        Intent preview = shadowOf(activity).getNextStartedActivity();
        String saved = preview.getStringExtra("extra_path");
        assertTrue(new File(saved).isFile());
        GrabCutPreviewActivity previewActivity = Robolectric.buildActivity(GrabCutPreviewActivity.class, preview).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) previewActivity.findViewById(R.id.iv_image)).getDrawable()).getBitmap();
        assertEquals(Color.TRANSPARENT, shown.getPixel(10, 10));
        assertEquals(Color.RED, shown.getPixel(100, 100));

        // iv_download must finish the preview with RESULT_OK.
        previewActivity.findViewById(R.id.iv_download).performClick();
        assertTrue(previewActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(previewActivity).getResultCode());
        // the cut-out screen goes on with the result
        shadowOf(activity).receiveResult(preview, Activity.RESULT_OK, null);
        Bitmap working = ((GrabCutView) activity.findViewById(R.id.iv_image)).getSrcBitmap();
        // The working source bitmap must now be the cut: transparent near the corner, red at the
        // centre.
        assertEquals(Color.TRANSPARENT, working.getPixel(2, 2));
        assertEquals(Color.RED, working.getPixel(working.getWidth() / 2, working.getHeight() / 2));
    }

    @Test
    public void fromTheEditorTheCutGoesBackAsAPath() {
        // "extra_is_from_editor" is expected to give the confirm button the editor's label and
        // make a confirm click return a path.
        Intent intent = new Intent(app(), GrabCutActivity.class).putExtra("extra_url", picture()).putExtra("extra_is_from_editor", true);
        GrabCutActivity activity = Robolectric.buildActivity(GrabCutActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView confirm = activity.findViewById(R.id.tv_confirm);
        assertEquals("使用", confirm.getText().toString());
        // Any bitmap works here, because only the saved path is checked.
        activity.setGrapCutResult(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        // The path handed to the preview is the one the result must repeat.
        String saved = shadowOf(activity).getNextStartedActivity().getStringExtra("extra_path");

        confirm.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries that path under "path".
        assertEquals(saved, shadowOf(activity).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void backAsksAndGivingUpCloses() {
        Intent intent = new Intent(app(), GrabCutActivity.class).putExtra("extra_url", picture());
        GrabCutActivity activity = Robolectric.buildActivity(GrabCutActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // tv_back is expected to show DialogGiveUp rather than finish the activity.
        activity.findViewById(R.id.tv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogGiveUp dialog = (DialogGiveUp) activity.getSupportFragmentManager().findFragmentByTag("DialogGiveUp");
        dialog.requireView().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // Cancelling dismisses the dialog and keeps the activity open.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogGiveUp"));

        // System back must behave like tv_back, so the dialog comes back under the same tag.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (DialogGiveUp) activity.getSupportFragmentManager().findFragmentByTag("DialogGiveUp");
        dialog.requireView().findViewById(R.id.tv_give_up).performClick();
        // Giving up finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
