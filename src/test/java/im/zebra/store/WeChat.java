/*
 * Lets tests act as WeChat toward the WeChat open SDK inside the app. install registers a package
 * carrying the SDK's expected signature in Robolectric's package manager, where the app's later
 * lookups find it. answer builds the Intent that WeChat would deliver to WXEntryActivity with a
 * response. Tests call install before any login click that should reach WeChat, and pass answer's
 * Intent to Robolectric.buildActivity.
 */
package im.zebra.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.lang.reflect.Field;

import maka.components.society.wxapi.WXEntryActivity;

/**
 * The WeChat app's side of the SDK, which is not here: the app installed with the signature the
 * SDK checks, and the answer it sends back to the app's WXEntryActivity (the SDK's message
 * extras with their checksum, and the response's bundle).
 */
public final class WeChat {
    public static final String PACKAGE = "com.tencent.mm";

    private WeChat() {
    }

    public static void install(Application app) throws Exception {
        // Reads the SDK's private static WX_APP_SIGNATURE by reflection, so the installed package
        // carries exactly the signature string that the SDK holds.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = PACKAGE;
        wechat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = PACKAGE;
        // installPackage makes this PackageInfo visible to later package-manager lookups in the
        // current test's environment.
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /** The Intent that WeChat sends to the app's WXEntryActivity with a response. */
    public static Intent answer(Application app, BaseResp resp) throws Exception {
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields into the bundle, which then becomes the Intent's
        // extras.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=WECHAT_APP_ID";
        int sdkVersion = Build.SDK_INT;
        // The checksum bytes are obtained for the same content, SDK version and package that
        // travel beside them below, so those three values must stay in step with the extras.
        byte[] checksum = (byte[]) Class.forName("com.tencent.mm.opensdk.channel.a.a")
                .getMethod("a", String.class, int.class, String.class)
                .invoke(null, content, sdkVersion, PACKAGE);
        // The command type is taken from the response itself instead of being fixed, so one method
        // serves any BaseResp.
        return new Intent(app, WXEntryActivity.class)
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_checksum", checksum)
                .putExtra("_wxapi_command_type", resp.getType());
    }
}
