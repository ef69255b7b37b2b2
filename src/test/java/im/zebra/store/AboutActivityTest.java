/*
 * Signs in, opens AboutActivity, and logs out through its confirmation dialog. It then checks that
 * the logout reached UserManager, the toast and the stored login in ZebraDb, and that a freshly
 * built AboutActivity hides the logout button and stays open.
 */
package im.zebra.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import im.zebra.poster.db.ZebraDb;
import im.zebra.store.user.AboutActivity;
import im.zebra.testing.AppTest;
import im.zebra.user.UserManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AboutActivityTest extends AppTest {

    @Test
    public void aboutLogsOut() throws Exception {
        Screens.start(app());
        Screens.login("screens-about");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("当前版本：1.0.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        View logout = about.findViewById(R.id.bt_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        // The latest dialog is the one the logout click just showed, and its positive button
        // confirms.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The logout completes asynchronously, so the activity finishing and UserManager reporting
        // no login are awaited together.
        Screens.waitFor("the logout", () -> about.isFinishing() && !UserManager.INSTANCE.isLogin());
        assertEquals("退出成功!", ShadowToast.getTextOfLatestToast());
        // getLogin is a suspend function, so it is driven from Java through runBlocking with the
        // lambda's continuation. A null result means no login remains stored.
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ZebraDb.Companion.getInstance(app()).userDao().getLogin(continuation)));

        // logged out, the page offers no logout
        AboutActivity again = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Once the user is logged out, the same screen must show no logout button and must not
        // finish itself.
        assertEquals(View.GONE, again.findViewById(R.id.bt_logout).getVisibility());
        assertFalse(again.isFinishing());
    }
}
