package im.zebra.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import com.google.android.material.tabs.TabLayout;

import im.zebra.base.router.RouteUtils;
import im.zebra.store.Screens;
import im.zebra.store.activity.StoreActivity;
import im.zebra.store.WeChat;
import im.zebra.testing.AppTest;
import im.zebra.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import maka.components.society.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    @Test
    public void loginThroughWeChatStoresTheLogin() throws Exception {
        WeChat.install(app());
        Screens.start(app());
        // the mine tab's avatar asks for a login
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        ((TabLayout) store.findViewById(R.id.bottom)).getTabAt(2).select();
        Screens.waitFor("the mine tab", () -> store.findViewById(R.id.iv_avatar) != null);
        List<Boolean> answers = new ArrayList<>();
        RouteUtils.getRouter().requireLogin(store, "test", logged -> {
            answers.add(logged);
            return Unit.INSTANCE;
        });
        Intent open = shadowOf(app()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();

        login.findViewById(R.id.btn_login).performClick();
        Intent toWeChat = shadowOf(app()).getNextStartedActivity();
        assertNotNull(toWeChat);
        assertEquals(WeChat.PACKAGE, toWeChat.getComponent().getPackageName());
        assertEquals("im.zebra.login", toWeChat.getStringExtra("_wxapi_sendauth_req_state"));

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wechat-code-1";
        resp.state = "im.zebra.login";
        Robolectric.buildActivity(WXEntryActivity.class, WeChat.answer(app(), resp)).setup();

        Screens.waitFor("the login", () -> !answers.isEmpty() || "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserManager.INSTANCE.isLogin());
    }
}
