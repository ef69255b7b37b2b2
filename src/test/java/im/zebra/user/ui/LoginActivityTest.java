/*
 * Walks the WeChat login that starts from the Mine tab: the no-works view starts LoginActivity,
 * its button starts WeChat, and WXEntryActivity receives WeChat's answer. The WeChat helper
 * supplies both the installed package and the answer Intent. One test checks that a successful
 * code ends with the same login stored in ZebraDb and in UserManager, and that the waiting
 * MyWorkActivity is started. The other checks the toast shown when the client is missing, and that
 * a denied authorisation leaves nobody logged in.
 */
package im.zebra.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import im.zebra.poster.db.ZebraDb;
import im.zebra.store.Screens;
import im.zebra.store.WeChat;
import im.zebra.store.activity.StoreActivity;
import im.zebra.store.user.mywork.MyWorkActivity;
import im.zebra.testing.AppTest;
import im.zebra.user.UserManager;
import im.zebra.user.data.Login;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import maka.components.society.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    /** The mine tab's "no works" asks for a login, then opens the user's works. */
    private LoginActivity loginFromMine() {
        // Needs nobody signed in: the click on tv_no_work must start LoginActivity, which is
        // asserted before that activity is built from the same Intent.
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        ((TabLayout) store.findViewById(R.id.bottom)).getTabAt(2).select();
        Screens.waitFor("the mine tab", () -> store.findViewById(R.id.tv_no_work) != null);
        store.findViewById(R.id.tv_no_work).performClick();
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, open).setup().get();
    }

    private static SendAuth.Resp answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // The same state that the request carries, as the first test checks on the Intent sent to
        // WeChat.
        resp.state = "im.zebra.login";
        return resp;
    }

    @Test
    public void loginThroughWeChatStoresTheLogin() throws Exception {
        // WeChat is installed before the app starts here, so the login button reaches it; the
        // other test installs it only partway through.
        WeChat.install(app());
        Screens.start(app());
        LoginActivity login = loginFromMine();

        login.findViewById(R.id.btn_login).performClick();
        Intent toWeChat = shadowOf(app()).getNextStartedActivity();
        assertEquals(WeChat.PACKAGE, toWeChat.getComponent().getPackageName());
        assertEquals("im.zebra.login", toWeChat.getStringExtra("_wxapi_sendauth_req_state"));

        // WeChat answers with the code, which the app exchanges with the backend
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                WeChat.answer(app(), answer(BaseResp.ErrCode.ERR_OK, "screens-login"))).setup().get();
        // The entry activity has already finished by the end of setup, while the code exchange
        // continues afterwards, hence the wait on the login screen.
        assertTrue(entry.isFinishing());
        Screens.waitFor("the login", () -> login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Reads the stored login back through the DAO's suspend getLogin, blocking until it
        // returns, and compares it with the one UserManager holds.
        Login stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ZebraDb.Companion.getInstance(app()).userDao().getLogin(continuation));
        assertEquals(stored, UserManager.INSTANCE.getLogin());
        // the waiting caller goes on
        assertEquals(MyWorkActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutWeChatOrItsConsentNobodyLogsIn() throws Exception {
        Screens.start(app());
        LoginActivity login = loginFromMine();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        WeChat.install(app());
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(app()).getNextStartedActivity();
        // The Intent to WeChat was taken off the queue just above, so the denied answer is
        // delivered with nothing left over from the click.
        Robolectric.buildActivity(WXEntryActivity.class,
                WeChat.answer(app(), answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null))).setup();
        // Runs the main looper's pending work before the toast and the login state are read.
        ShadowLooper.idleMainLooper();
        assertEquals("拒绝授权登录", ShadowToast.getTextOfLatestToast());
        // A denied answer leaves LoginActivity open for another try and stores no login.
        assertFalse(login.isFinishing());
        assertFalse(UserManager.INSTANCE.isLogin());
    }
}
