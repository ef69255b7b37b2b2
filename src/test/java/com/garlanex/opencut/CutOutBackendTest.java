/*
 * Drives GrabCutActivity's smart cut and the dialog that saves the result for wool, in Robolectric
 * against the backend the test app talks to. Screens.start prepares the app before each test, and
 * the user repository comes from UserInjection. await turns that repository's Kotlin suspend
 * functions into blocking calls, so the tests can read or spend wool directly. smartCut opens the
 * activity on a generated picture, selects radio2 and waits for the result image. The refusal test
 * skips login so the matting call is turned down.
 */
package com.garlanex.opencut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.garlanex.opencut.activity.GrabCutActivity;
import com.garlanex.opencut.dialog.DialogSave;
import com.garlanex.opencut.dialog.DialogSaveSuccess;
import com.garlanex.opencut.dialog.DialogSaveViewModel;
import com.garlanex.opencut.dialog.DialogSaveViewModelFactory;
import com.garlanex.opencut.utils.BitmapUtils;

import java.io.File;
import java.util.function.BooleanSupplier;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;
import im.zebra.user.UserInjection;
import im.zebra.user.data.User;
import im.zebra.user.data.UserRepository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import maka.components.network.response.Resource;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The cut-out's jobs that go through the backend stand-in: the smart cut (the matting call) and
 * saving its result for wool.
 */
public class CutOutBackendTest extends AppTest {
    /**
     * Set in startUp and used by wool() and the direct useWool call.
     */
    private UserRepository repository;

    @Before
    public void startUp() {
        Screens.start(app());
        repository = UserInjection.INSTANCE.provideUserRepository();
    }

    /** A red square on a plain green ground, 120 x 120, as a PNG in the cache. */
    private String picture() {
        // The square spans 40..79 on both axes, a 40 x 40 block in the middle third of the 120 x
        // 120 picture.
        Bitmap photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 160, 60));
        for (int y = 40; y < 80; y++) {
            for (int x = 40; x < 80; x++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        // The returned path is what the activity reads from "extra_url".
        return BitmapUtils.bitmap2Path(photo, new File(app().getCacheDir(), "photo.png").getAbsolutePath());
    }

    private static void waitFor(BooleanSupplier done) {
        Screens.waitFor("the cut-out", done);
    }

    @SuppressWarnings("unchecked")
    private <T> T await(Function1<Continuation<Object>, Object> call) {
        try {
            // runBlocking blocks the test thread until the suspend call returns. Its continuation
            // is passed to call, so a Kotlin suspend function is invoked from Java as f(args,
            // continuation). The cast to T is unchecked: a wrong T only fails at the caller's
            // assignment, and an interrupt is rethrown unchecked.
            return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke((Continuation<Object>) c));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private GrabCutActivity smartCut() {
        Intent intent = new Intent(app(), GrabCutActivity.class).putExtra("extra_url", picture());
        GrabCutActivity activity = Robolectric.buildActivity(GrabCutActivity.class, intent).setup().get();
        // Runs the work the activity posted to the main thread while starting, before its controls
        // are used.
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) activity.findViewById(R.id.radio2)).setChecked(true);
        ImageView result = activity.findViewById(R.id.iv_intelligence_cut);
        waitFor(() -> result.getDrawable() != null);
        return activity;
    }

    @Test
    public void theSmartCutShowsTheMattingResult() throws Exception {
        Screens.login("cutout-smart");
        GrabCutActivity activity = smartCut();

        // the stand-in's cut: the ground gone, the square kept (however the view scales it)
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_intelligence_cut)).getDrawable()).getBitmap();
        // Every pixel must be fully transparent or exact red, so no ground colour or blend is
        // left. red > 0 rules out an all-transparent result.
        int red = 0;
        for (int y = 0; y < shown.getHeight(); y++) {
            for (int x = 0; x < shown.getWidth(); x++) {
                int pixel = shown.getPixel(x, y);
                assertTrue("pixel " + x + "," + y, pixel == Color.TRANSPARENT || pixel == Color.RED);
                red += pixel == Color.RED ? 1 : 0;
            }
        }
        assertTrue(red > 0);
    }

    @Test
    public void aRefusedSmartCutGoesBackToTheManualCut() throws Exception {
        // not signed in: the matting call is refused
        Intent intent = new Intent(app(), GrabCutActivity.class).putExtra("extra_url", picture());
        GrabCutActivity activity = Robolectric.buildActivity(GrabCutActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RadioButton manual = activity.findViewById(R.id.radio1);
        ((RadioButton) activity.findViewById(R.id.radio2)).setChecked(true);
        // On refusal the activity checks radio1 again, so waiting for that is the sign the refusal
        // was handled. After it, the manual layout shows, the smart one is gone and no result was
        // drawn.
        waitFor(manual::isChecked);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_grab_cut).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ly_intelligence_cut).getVisibility());
        assertNull(((ImageView) activity.findViewById(R.id.iv_intelligence_cut)).getDrawable());
    }

    private int wool() {
        // Each call fetches the user info afresh, so waitFor(() -> wool() == 9) keeps asking the
        // backend until the spend shows.
        Resource<User> info = await(c -> repository.getUserInfo(c));
        return info.getData().getBusiness().getWool();
    }

    private static String text(DialogSave dialog, int id) {
        // requireView throws if the dialog's view is not created yet, so callers only read texts
        // once the dialog is shown.
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void savingTheSmartCutSpendsWoolAndTooLittleIsRefused() throws Exception {
        Screens.login("cutout-save");
        // A fresh account starts at 10 and one save costs 1 (tv_need), so a successful save leaves
        // 9.
        assertEquals(10, wool());
        GrabCutActivity activity = smartCut();
        FragmentManager fragments = activity.getSupportFragmentManager();

        activity.findViewById(R.id.tv_confirm).performClick();
        DialogSave save = (DialogSave) fragments.findFragmentByTag("DialogSave");
        // The balance text only appears once the dialog has loaded it, so the test waits for that
        // before reading the cost and clicking.
        waitFor(() -> text(save, R.id.tv_rest).equals("10把"));
        assertEquals("1把", text(save, R.id.tv_need));
        save.requireView().findViewById(R.id.bt_positive).performClick();
        waitFor(() -> fragments.findFragmentByTag("DialogSaveSuccess") != null);
        waitFor(() -> wool() == 9);

        // with no wool left the save dialog refuses and nothing more is spent
        await(c -> repository.useWool(9, c));
        ((DialogSaveSuccess) fragments.findFragmentByTag("DialogSaveSuccess")).dismissNow();
        // The success dialog was removed synchronously above, so this click shows a new DialogSave
        // and the tag lookup finds that one.
        activity.findViewById(R.id.tv_confirm).performClick();
        DialogSave refused = (DialogSave) fragments.findFragmentByTag("DialogSave");
        waitFor(() -> text(refused, R.id.tv_rest).equals("0把"));
        // the dialog reads its user info before it can answer a click
        DialogSaveViewModel model = new ViewModelProvider(refused, new DialogSaveViewModelFactory()).get(DialogSaveViewModel.class);
        waitFor(() -> model.isVip().getValue() != null);
        refused.requireView().findViewById(R.id.bt_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal shows this toast text and keeps the save dialog open. No success dialog
        // follows, and the balance stays at 0.
        assertEquals("羊毛不足", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isAdded());
        assertNull(fragments.findFragmentByTag("DialogSaveSuccess"));
        assertEquals(0, wool());
    }
}
