/*
 * Drives the app end to end under Robolectric, the way a user would, from the splash through the
 * store, a template, login and the editor to the exported poster. Each screen the app starts is
 * taken off the shadow application's queue of started activities and built by open, and its views
 * are then clicked directly. All helpers share the main looper. waitFor advances its clock in 50
 * ms steps on top of Screens.waitFor, so delayed posts and background results land before each
 * check. The steps must run in this order, because every open consumes the next started intent and
 * fails if a different screen was started.
 */
package im.zebra.poster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;
import com.garlanex.components.preview.PosterExportActivity;
import com.garlanex.components.preview.SavePosterImageService;
import com.garlanex.opencut.dialog.DialogSave;
import com.garlanex.opencut.dialog.DialogSaveSuccess;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import im.zebra.store.Screens;
import im.zebra.store.WeChat;
import im.zebra.store.activity.StoreActivity;
import im.zebra.store.home.Holder;
import im.zebra.testing.AppTest;
import im.zebra.user.ui.LoginActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import maka.components.society.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The program as a user goes through it: splash, store, a template, login, editor, save, export. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkTest extends AppTest {

    @Test
    public void fromTheSplashToTheExportedPosterOfATemplate() throws Exception {
        WeChat.install(app());
        // the user allows storage when the editor asks
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() runs create, start and resume, so the protocol dialog is already on its way.
        // fragment waits until the dialog has a view before the click.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment protocol = fragment(splash, DialogFragment.class);
        protocol.requireView().findViewById(R.id.tv_iknow).performClick();

        // Accepting the protocol must lead to the store. open asserts that the next started intent
        // names StoreActivity exactly.
        StoreActivity store = open(StoreActivity.class);
        RecyclerView floors = store.findViewById(R.id.recycler);
        // The floors load asynchronously, and the adapter stays empty until they arrive.
        waitFor("the floors", () -> floors.getAdapter().getItemCount() > 0);
        // RecyclerView creates no view holders without a layout pass, so layout forces one before
        // position 0 is asked for. The first floor's nested template list needs the same pass
        // before its first cell can be clicked.
        RecyclerView templates = ((Holder) layout(floors).findViewHolderForAdapterPosition(0)).getRvTemplate();
        layout(templates).findViewHolderForAdapterPosition(0).itemView.performClick();

        // the editor asks for a login first, which WeChat answers
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.btn_login).performClick();
        // getNextStartedActivity also removes the WeChat launch from the queue, so the editor's
        // later open does not see it.
        assertEquals(WeChat.PACKAGE, shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
        // This is the reply the user's consent would bring. WeChat.answer wraps it in an intent,
        // and WXEntryActivity is built with that intent as if the system had delivered it.
        SendAuth.Resp agreed = new SendAuth.Resp();
        agreed.code = "walk";
        agreed.state = "im.zebra.login";
        Robolectric.buildActivity(WXEntryActivity.class, WeChat.answer(app(), agreed)).setup();

        PosterEditorActivity editor = open(PosterEditorActivity.class);
        // The editor renders its page asynchronously, so preview is clicked only once a page
        // render is selected.
        waitFor("the page", () -> editor.getEditorController().getSelectPageRender() != null);
        editor.findViewById(R.id.preview).performClick();

        // the save opens the export screen; the system's part: the service its download binds
        SavePosterImageService service = Robolectric.setupService(SavePosterImageService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), SavePosterImageService.class), service.onBind(null));
        PosterExportActivity export = open(PosterExportActivity.class);
        export.findViewById(R.id.bt_download).performClick();
        DialogSave wool = fragment(export, DialogSave.class);
        // Waits until tv_rest's text no longer starts with "0"; only then is the positive button
        // pressed.
        waitFor("the wool", () -> !wool.requireView().<TextView>findViewById(R.id.tv_rest).getText().toString().startsWith("0"));
        wool.requireView().findViewById(R.id.bt_positive).performClick();
        waitFor("the export", () -> shadowOf(app()).peekNextStartedService() != null);
        // Robolectric records the started service but does not run it, so onStartCommand is called
        // by hand with the recorded intent and startId 1.
        service.onStartCommand(shadowOf(app()).getNextStartedService(), 0, 1);
        // The success dialog's arguments carry the saved file's path under key_share_path. The
        // decoded image's width-to-height ratio must be 640/1008 (about 0.635) within 0.01, so
        // both 640x1008 and 1280x2016 pass.
        Bitmap png = BitmapFactory.decodeFile(fragment(export, DialogSaveSuccess.class).requireArguments().getString("key_share_path"));
        assertEquals(640 / 1008f, png.getWidth() / (float) png.getHeight(), 0.01f);    }

    /** Builds the screen the app started last, as the system would. */
    private <T extends Activity> T open(Class<T> screen) {
        // peek leaves the intent in the queue and get then removes it, so each open consumes
        // exactly one started screen.
        waitFor(screen.getSimpleName(), () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent next = shadowOf(app()).getNextStartedActivity();
        // The started intent's toString is the failure message, so a wrong screen reports what was
        // actually started.
        assertEquals(next.toString(), new ComponentName(app(), screen), next.getComponent());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Measures and lays the list out at exactly 1080x1920, so the RecyclerView binds holders for
     * the visible positions. Without this, findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Returns only a fragment that already has a view, so callers may call requireView at once.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // A one-slot array is used because the lambda can capture only effectively final locals.
        Object[] found = new Object[1];
        waitFor(type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Fragments without a view are skipped. When several match, the last one in the
                // manager's list is kept.
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Screens.waitFor with the main looper's clock going on, for the screens' delayed steps. */
    private static void waitFor(String what, BooleanSupplier condition) {
        Screens.waitFor(what, () -> {
            // Each poll moves the main looper's clock forward 50 ms and runs whatever became due,
            // so postDelayed steps fire; idling alone runs only what is due now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
