/*
 * Checks the Mine page, the store's third tab, in three states: signed in with works, signed out,
 * and signed out and then signed in as another user. Screens.login signs in before or while the
 * store runs. minePage selects the tab and waits for the fragment tagged f2 to have a view, and
 * each test then reads that view's TextViews and works list. The same page view is read again and
 * again, so the waits see the fragment's bindings update in place.
 */
package im.zebra.store;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import im.zebra.store.activity.StoreActivity;
import im.zebra.store.user.AboutActivity;
import im.zebra.testing.AppTest;
import im.zebra.user.data.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class UserFragmentTest extends AppTest {

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Selecting the tab only starts building the page, so the wait covers both the fragment being
     * added and its view being created; the view returned is the one that fragment has at that
     * moment.
     */
    private static View minePage(StoreActivity store) {
        ((TabLayout) store.findViewById(R.id.bottom)).getTabAt(2).select();
        Screens.waitFor("the mine page", () -> store.getSupportFragmentManager().findFragmentByTag("f2") != null
                && store.getSupportFragmentManager().findFragmentByTag("f2").getView() != null);
        return store.getSupportFragmentManager().findFragmentByTag("f2").requireView();
    }

    @Test
    public void mineShowsTheLoggedInUserAndTheirWorks() throws Exception {
        Screens.start(app());
        Screens.login("demo");
        View page = minePage(Robolectric.buildActivity(StoreActivity.class).setup().get());
        RecyclerView works = page.findViewById(R.id.rv_works);
        // The nickname and the works both load asynchronously, so a single wait checks them
        // together.
        Screens.waitFor("the user and the works", () -> "斑马演示".equals(text(page, R.id.tv_nick))
                && works.getAdapter().getItemCount() > 0);
        assertEquals("ID：1001", text(page, R.id.tv_nick_desc));
        assertEquals(View.VISIBLE, works.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_no_work).getVisibility());
        // The works counter is expected to show the adapter's item count.
        assertEquals(String.valueOf(works.getAdapter().getItemCount()), text(page, R.id.tv_work_num));
        // Signed in, tv_num must hold an integer: parseInt throws NumberFormatException otherwise,
        // for example on the "？" shown when signed out, and that fails the test.
        Integer.parseInt(text(page, R.id.tv_num));
    }

    @Test
    public void mineAsksToLogInWhenNobodyIs() {
        Screens.start(app());
        View page = minePage(Robolectric.buildActivity(StoreActivity.class).setup().get());
        Screens.waitFor("the bindings", () -> "注册登录".equals(text(page, R.id.tv_nick)));
        assertEquals("登录看看你还有多少羊毛", text(page, R.id.tv_nick_desc));
        assertEquals("？", text(page, R.id.tv_num));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_no_work).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rv_works).getVisibility());
    }

    @Test
    public void afterALogoutMineShowsNobodyThenTheNextUser() throws Exception {
        Screens.start(app());
        // Each sign-in uses a code of its own, so the backend returns a distinct user, and the
        // later checks build on that user's uid.
        Login first = Screens.login("screens-first");
        ActivityController<StoreActivity> store = Robolectric.buildActivity(StoreActivity.class).setup();
        View page = minePage(store.get());
        Screens.waitFor("the first user", () -> ("ID：" + first.getUid()).equals(text(page, R.id.tv_nick_desc)));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The logout button opens an AlertDialog, and its positive button confirms the logout.
        about.findViewById(R.id.bt_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitFor("nobody on Mine", () -> "注册登录".equals(text(page, R.id.tv_nick)));

        Login second = Screens.login("screens-second");
        // Pauses and resumes the store as a return to it would; the next wait expects the same
        // page view to show the second user afterwards.
        store.pause().resume(); // back from the login screen
        // The expected nickname is 用户 followed by the uid, so a uid of 1002 would give 用户1002,
        // while the description line keeps the ID： form.
        Screens.waitFor("the second user", () -> ("用户" + second.getUid()).equals(text(page, R.id.tv_nick)));
        assertEquals("ID：" + second.getUid(), text(page, R.id.tv_nick_desc));
    }
}
