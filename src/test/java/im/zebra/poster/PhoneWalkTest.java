/*
 * Walks the app by touch under Robolectric, from the splash screen through the store's search,
 * puzzle, floor, login, poster editor, tab and user screens. Each touch first checks that the view
 * has a size, lies on the screen and that hit tests at its centre and visible corners land on it,
 * then sends down and up through the root view and runs the main looper. Every open takes the
 * intent the previous touch started, so touches and opens must alternate in this order, and close
 * ends each screen so the store is in front again.
 */
package im.zebra.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import im.zebra.store.Screens;
import im.zebra.store.WeChat;
import im.zebra.store.activity.StoreActivity;
import im.zebra.store.home.puzzle.PuzzleActivity;
import im.zebra.store.search.FloorActivity;
import im.zebra.store.search.SearchActivity;
import im.zebra.store.user.AboutActivity;
import im.zebra.store.user.mywork.MyWorkActivity;
import im.zebra.store.user.mywork.MyWorkPreviewActivity;
import im.zebra.poster.webview.WebViewActivity;
import im.zebra.testing.AppTest;
import im.zebra.user.ui.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import maka.components.society.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The screens near the start on a phone of 360 by 740 dp, gone through by touch: each control the
 * walk touches has a size, lies on the screen and takes the touch at its centre.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest extends AppTest {

    @Test
    public void eachControlOnTheWayFromTheStartIsOnTheScreenAndTakesItsTouch() throws Exception {
        // Runs before any screen is built; the login step later asserts that the next started
        // activity belongs to WeChat.PACKAGE.
        WeChat.install(app());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits for a shown view whose text is exactly this string in any window, dialogs
        // included; the open below then takes the intent the touch starts.
        touch(text("同意"));
        StoreActivity store = open(StoreActivity.class).get();

        // Each touch is followed by an open that asserts the started intent resolves to that
        // class, and a close that returns to the store.
        touch(shown(store, R.id.tv_search));
        close(open(SearchActivity.class));
        touch(shown(store, R.id.frame_puzzle));
        close(open(PuzzleActivity.class));
        touch(shown(store, R.id.tv_more));
        close(open(FloorActivity.class));

        // This touch is expected to start LoginActivity rather than the editor; the editor opens
        // only after the WXEntryActivity step below.
        touch(shown(store, R.id.iv_template));
        ActivityController<LoginActivity> login = open(LoginActivity.class);
        touch(shown(login.get(), R.id.btn_login));
        // getNextStartedActivity removes this intent, so the next open sees only what the
        // WXEntryActivity step starts.
        assertEquals(WeChat.PACKAGE, shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
        SendAuth.Resp agreed = new SendAuth.Resp();
        agreed.code = "demo";
        agreed.state = "im.zebra.login";
        // The response reaches the app through the intent WXEntryActivity is built with; the
        // editor is then expected as the next started activity.
        Robolectric.buildActivity(WXEntryActivity.class, WeChat.answer(app(), agreed)).setup();
        ActivityController<PosterEditorActivity> editor = open(PosterEditorActivity.class);
        touch(shown(editor.get(), R.id.download_btn));
        touch(shown(editor.get(), R.id.img_text));
        touch(shown(editor.get(), R.id.add_text));
        close(editor);

        // Tabs count from 0, so 1 is the second tab.
        touch(tab(store, 1));
        touch(shown(store, R.id.content));
        close(open(SearchActivity.class));

        touch(tab(store, 2));
        touch(shown(store, R.id.tv_about));
        close(open(AboutActivity.class));
        touch(shown(store, R.id.tv_suggest));
        close(open(WebViewActivity.class));
        touch(shown(store, R.id.iv_thumb));
        close(open(MyWorkPreviewActivity.class));
        touch(shown(store, R.id.tv_has_work));
        close(open(MyWorkActivity.class));
    }

    /**
     * Touches the view's centre, down and up, through its window, after checking that it has a
     * size, that its centre lies on the screen and that a touch at the centre or at a corner of the
     * part its parents show reaches it.
     */
    private static void touch(View view) {
        // The resource name is looked up only for a set id, because NO_ID has no resource entry.
        String name = view.getClass().getSimpleName() + (view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId()));
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        Rect seen = new Rect();
        // Centre in window coordinates, e.g. a 200 by 48 view at (20, 100) gives (120, 124).
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        // getGlobalVisibleRect is false when the view is clipped away entirely; intersect clips
        // seen to the window in place, so the corners below lie in the part on screen.
        assertTrue(name + " is off the screen", view.getGlobalVisibleRect(seen)
                && seen.intersect(0, 0, window.getWidth(), window.getHeight()) && seen.contains(x, y));
        // Rect's right and bottom are exclusive, hence the minus one.
        int[][] points = {{x, y}, {seen.left, seen.top}, {seen.right - 1, seen.top}, {seen.left, seen.bottom - 1}, {seen.right - 1, seen.bottom - 1}};
        for (int[] point : points) {
            View taker = taker(window, point[0], point[1]);
            // A descendant of the view, such as a clickable child, or an ancestor that handles the
            // click both count; any other taker lies on top of the view.
            assertTrue(name + " is covered by " + taker, taker != null && (isWithin(taker, view) || isWithin(view, taker)));
        }
        // Both events share the down time; the up comes 50 ms later at the same point, in window
        // coordinates because they go to the root view.
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The view that a touch at (x, y) of the window reaches first: the topmost that handles touches. */
    private static View taker(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are half-open; an invisible view or a point outside returns null and skips the
        // whole subtree.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, since later children draw on top.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = taker(((ViewGroup) view).getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        // A view that takes no touches gives null, so its parent is tried next; e.g. a plain label
        // inside a clickable row yields the row.
        return view.isClickable() || view.isLongClickable() || view.canScrollVertically(1) || view.canScrollHorizontally(1) ? view : null;
    }

    private static boolean isWithin(View view, View ancestor) {
        // Walks up the parent chain until a parent is not a View; a view counts as within itself.
        for (Object at = view; at instanceof View; at = ((View) at).getParent()) {
            if (at == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static View tab(StoreActivity store, int position) {
        // The tab items are the children of the first child of the bottom view.
        return ((ViewGroup) ((ViewGroup) store.findViewById(R.id.bottom)).getChildAt(0)).getChildAt(position);
    }

    /** The view of the id seen highest in the screen or its dialogs, once it is laid out. */
    private static View shown(Activity screen, int id) {
        return await("#" + screen.getResources().getResourceEntryName(id), () -> {
            ArrayList<View> found = new ArrayList<>();
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                collect(window, id, found);
            }
            // Picks the topmost match on screen, then the leftmost, so for an id repeated in a
            // list the first item is used.
            return found.stream().min(Comparator.comparingInt((View view) -> place(view)[1]).thenComparingInt(view -> place(view)[0])).orElse(null);
        });
    }

    private static void collect(View view, int id, List<View> found) {
        // isShown also needs every ancestor visible, and the visible-rect test drops views clipped
        // away entirely; children are searched whether or not the parent matches.
        if (view.isShown() && view.getId() == id && view.getGlobalVisibleRect(new Rect())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static int[] place(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at;
    }

    private static View text(String text) {
        return await(text, () -> {
            ArrayList<View> found = new ArrayList<>();
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            }
            // The search matches text that contains the string, ignoring case, so only an exact
            // match is kept.
            return found.stream().filter(view -> view.isShown() && text.contentEquals(((TextView) view).getText())).findFirst().orElse(null);
        });
    }

    /** Builds the screen the app started last, as the system would. */
    private <T extends Activity> ActivityController<T> open(Class<T> screen) {
        // Peeking waits without taking the intent; the next line takes it.
        await(screen.getSimpleName(), () -> shadowOf(app()).peekNextStartedActivity());
        Intent next = shadowOf(app()).getNextStartedActivity();
        // Resolving through the package manager compares the activity that would really run, so
        // implicit intents are checked too.
        assertEquals(next.toString(), screen.getName(), app().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        ActivityController<T> opened = Robolectric.buildActivity(screen, next).setup();
        settle();
        return opened;
    }

    private static void close(ActivityController<?> screen) {
        screen.get().finish();
        screen.pause().stop().destroy();
    }

    private static <T> T await(String what, Supplier<T> find) {
        // An array lets the lambda hand its result out.
        Object[] found = new Object[1];
        Screens.waitFor(what, () -> {
            // Each attempt first advances the main looper 50 ms, so posted layout and work run
            // between attempts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            found[0] = find.get();
            return found[0] != null;
        });
        @SuppressWarnings("unchecked") T result = (T) found[0];
        return result;
    }

    /** Lets the screen's calls, pictures and animations finish. */
    private static void settle() {
        // Ten rounds give one second of looper time and about half a second of real time, so work
        // on other threads can post results that the next round runs.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
