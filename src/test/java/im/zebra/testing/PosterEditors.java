/*
 * Opens the poster editor the way a screen of the app would. A blank host Activity runs the route,
 * and the test waits for the Intent that route starts and checks that it targets
 * PosterEditorActivity. It then builds that activity from the Intent and waits until the selected
 * page has a render. start comes first, so the route runs with the app already started and signed
 * in.
 */
package im.zebra.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;

import im.zebra.store.Screens;

import java.util.function.Consumer;

import org.robolectric.Robolectric;

/**
 * The poster editor as the store opens it: the app started and signed in, the route run from a
 * screen, and the editor it starts shown with its page rendered.
 */
public final class PosterEditors {
    private PosterEditors() {
    }

    /** The app as ZebraApplication started it, signed in. */
    public static void start(Application app, String code) throws InterruptedException {
        Screens.start(app);
        Screens.login(code);
    }

    public static PosterEditorActivity open(Consumer<Activity> route) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, so the lambda below can keep the Intent it finds; a local variable
        // used inside a lambda must be effectively final.
        Intent[] start = new Intent[1];
        route.accept(host);
        Screens.waitFor("the editor to start", () -> {
            // getNextStartedActivity removes the Intent it returns, so one that is found is kept
            // in start[0] and not read again; Intents without a component are taken off the queue
            // and ignored.
            Intent next = shadowOf(host).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start[0] = next;
            }
            return start[0] != null;
        });
        assertEquals(PosterEditorActivity.class.getName(), start[0].getComponent().getClassName());
        PosterEditorActivity editor = Robolectric.buildActivity(PosterEditorActivity.class, start[0]).setup().get();
        // The editor is returned only once its controller has a page render, so callers can tap on
        // the page straight away.
        Screens.waitFor("the page to render", () -> editor.getEditorController().getSelectPageRender() != null);
        return editor;
    }

    /** A tap of the view at x, y (relative to the view). */
    public static void tap(View view, float x, float y) {
        // Both events share the down time t, and the up event comes 50 ms later in event time,
        // which makes a short tap with no meta keys.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
