/*
 * Walks the app's chain of activities, starting from the launcher Intent. Each loop builds the
 * activity the previous one started, lets the main looper and other threads run, prints and saves
 * its screen, taps 同意 if it is shown, and then takes the next started Intent. The walk ends when a
 * screen starts nothing. settle, show, tree and find keep no state between calls; they read
 * whatever window views WindowManagerGlobal holds at that time. Native graphics mode is what lets
 * window.draw produce real pixels in the saved PNG.
 */
package im.zebra.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program in its host (README, "Start the program"): the manifest's application (the
 * backend stand-in started before it, see StandInFirst) and its launcher activity, then each
 * activity the app starts next. It prints every screen (the activity, its windows' view trees,
 * the visible texts) and saves a PNG of it to target/start/; on the privacy protocol it taps 同意
 * (agree), as the user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest names no launcher activity, and then the loop never runs.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> screen = null;
        // The screen left behind is paused and stopped before the next one is built, and destroyed
        // only if it finished itself, as the system treats the activity underneath.
        while (next != null) {
            // the host stops the screen left behind, and destroys it if it finished
            if (screen != null && screen.pause().stop().get().isFinishing()) {
                screen.destroy();
            }
            // Resolving through the package manager means implicit Intents, such as deep links,
            // also find their activity class.
            String name = app.getPackageManager().resolveActivity(next, 0).activityInfo.name;
            System.out.println("\n=== " + name + " ===");
            screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup();
            settle();
            show(screen.get());
            View agree = find("同意");
            if (agree != null) {
                System.out.println("tap 同意");
                agree.performClick();
                settle();
            }
            // getNextStartedActivity removes and returns the oldest started Intent not yet taken,
            // and null ends the walk.
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    /** Lets the app's calls, pictures and animations finish: the main looper runs for 4 s. */
    private static void settle() throws InterruptedException {
        // Forty rounds of 100 ms: each round advances the looper's clock by 100 ms and also sleeps
        // 100 ms of real time, so work on other threads can post back before the next round.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void show(Activity activity) throws Exception {
        // the windows bottom to top: the activity's, then its dialogs and pop-ups
        List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        // Layout types rise from application windows to sub-windows: TYPE_BASE_APPLICATION is 1
        // for the activity, TYPE_APPLICATION is 2 for a dialog, and 1000 is a panel. Sorting by
        // type therefore draws dialogs and pop-ups over the activity.
        windows.sort(Comparator.comparingInt(window -> ((WindowManager.LayoutParams) window.getLayoutParams()).type));
        List<String> texts = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        // The picture takes the decor view's size, so the activity must already be laid out; a
        // width or height of zero makes createBitmap throw IllegalArgumentException.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas screen = new Canvas(picture);
        for (View window : windows) {
            // Every window's tree is printed, but only windows that are shown get drawn.
            tree(window, "", texts);
            if (window.isShown()) {
                int[] at = new int[2];
                window.getLocationOnScreen(at);
                screen.save();
                // Each window is drawn at its position on the screen, so a pop-up lands where it
                // appears over the activity.
                screen.translate(at[0], at[1]);
                window.draw(screen);
                screen.restore();
            }
        }
        System.out.println("texts: " + texts);
        // The file is named after the activity's simple class name, so a second visit to the same
        // activity overwrites its earlier picture.
        File png = new File("target/start/" + activity.getClass().getSimpleName() + ".png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png);
    }

    /** Prints the view and its children that are shown on the screen: class, #id, "text". */
    private static void tree(View view, String indent, List<String> texts) {
        // A view that is not VISIBLE, or that has no part inside the visible area, is skipped
        // together with all its children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        // Resource ids carry a package byte on top, so 0x7f0a0123 >>> 24 gives 0x7f. Ids from
        // View.generateViewId stay below 0x01000000, give 0, and have no entry name to look up.
        if (view.getId() != View.NO_ID && view.getId() >>> 24 != 0) { // a resource id, 0xPPTTEEEE
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks are escaped so each view stays on one printed line; the escaped form is
            // also what goes into texts.
            String text = ((TextView) view).getText().toString().replace("\n", "\\n");
            line.append(" \"").append(text).append('"');
            texts.add(text);
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tree(((ViewGroup) view).getChildAt(i), indent + "  ", texts);
            }
        }
    }

    private static View find(String text) {
        ArrayList<View> found = new ArrayList<>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        // findViewsWithText matches substrings without regard to case, so this keeps only shown
        // views whose whole text equals the given one. The first match in window order wins, and
        // null means there was none.
        return found.stream().filter(view -> view.isShown() && text.contentEquals(((TextView) view).getText()))
                .findFirst().orElse(null);
    }
}
