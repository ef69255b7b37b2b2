/*
 * Checks the app's web view screen: the URL it loads, its user agent, and the JavaScript bridge it
 * registers as "androidApi", which returns the user id and token and can show the share button.
 * The test finds the platform WebView by searching the container's view tree and calls the bridge
 * by reflection, since the bridge is only held as an Object. The second test expects an empty
 * token for a page on another host and for one on the app's host over plain http.
 */
package im.zebra.poster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import im.zebra.base.debug.DynamicHosts;
import im.zebra.poster.webview.WebViewActivity;
import im.zebra.store.Screens;
import im.zebra.testing.AppTest;
import im.zebra.user.data.Login;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebViewActivityTest extends AppTest {

    /** The platform web view inside the X5 one (X5's own core is not here). */
    private static WebView platformWebView(View view) {
        // Depth-first search: returns the view itself if it is a WebView, otherwise the first
        // match among a group's children in order, and null when there is none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = platformWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private WebViewActivity open(String url) {
        // Supplies the "from" and "url" extras and runs the activity through setup(), so the page
        // load has been issued before the assertions.
        return Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app(), WebViewActivity.class).putExtra("from", "test").putExtra("url", url)).setup().get();
    }

    @Test
    public void theWebViewOpensThePageAndItsBridgeAnswersTheUserId() throws Exception {
        Screens.start(app());
        Login login = Screens.login("screens-web");
        // the invite page, as the mine tab opens it
        String url = "https://" + DynamicHosts.Companion.getCurrentHost().getHost() + "/activity/invite";
        WebViewActivity page = open(url);
        WebView webView = platformWebView(page.findViewById(R.id.webview_container));
        // The shadow records the last URL loaded, which must equal the one passed in.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("ZEBRA_Android", webView.getSettings().getUserAgentString());

        Object bridge = shadowOf(webView).getJavascriptInterface("androidApi");
        Method getUserId = bridge.getClass().getMethod("getUserId");
        // The bridge returns the id as a String, so it is compared against String.valueOf of the
        // login's uid.
        assertEquals(String.valueOf(login.getUid()), getUserId.invoke(bridge));
        assertEquals(login.getToken(), bridge.getClass().getMethod("getUserToken").invoke(bridge));

        // the page asks for its share button
        assertEquals(View.GONE, page.findViewById(R.id.iv_share).getVisibility());
        // Calls rightButtonConfig with a string and two ints; with these arguments the share
        // button must become visible, and since that happens later the test waits for it.
        bridge.getClass().getMethod("rightButtonConfig", String.class, int.class, int.class).invoke(bridge, "", 0, 1);
        Screens.waitFor("the share button", () -> page.findViewById(R.id.iv_share).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pagesOfOtherHostsGetNoToken() throws Exception {
        Screens.start(app());
        Screens.login("screens-web-other");
        // Neither URL may get a token: the first is on another host, the second is on the app's
        // host but over http.
        for (String url : new String[] {"https://vendor.example/app/member-policy.html",
                "http://" + DynamicHosts.Companion.getCurrentHost().getHost() + "/activity/invite"}) {
            WebView webView = platformWebView(open(url).findViewById(R.id.webview_container));
            Object bridge = shadowOf(webView).getJavascriptInterface("androidApi");
            // The URL is the assertion message, so a failure names the page that got a token.
            assertEquals(url, "", bridge.getClass().getMethod("getUserToken").invoke(bridge));
        }
    }
}
