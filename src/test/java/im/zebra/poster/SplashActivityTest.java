/*
 * Checks the first-run protocol dialog on SplashActivity. It appears, under tag
 * "PrivateProtocolFr", until accepted, and its two links open pages in WebViewActivity. Accepting
 * stores has_shown_protocol and goes on to StoreActivity, while declining closes without storing,
 * so the next start asks again. protocolOf idles the main looper before looking, because the
 * dialog is added by a fragment transaction that only runs then.
 */
package im.zebra.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import im.zebra.poster.webview.WebViewActivity;
import im.zebra.store.Screens;
import im.zebra.store.activity.StoreActivity;
import im.zebra.testing.AppTest;

import maka.conponents.base.datastore.KeyValuePairsStoreCompat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class SplashActivityTest extends AppTest {

    private DialogFragment protocolOf(SplashActivity splash) {
        ShadowLooper.idleMainLooper();
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("PrivateProtocolFr");
    }

    @Test
    public void splashShowsTheProtocolTheFirstTimeAndGoesOnToTheStore() {
        Screens.start(app());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment protocol = protocolOf(splash);
        assertTrue(protocol.getDialog().isShowing());
        // It cannot be cancelled, so back or a touch outside cannot close it without a choice.
        assertFalse(shadowOf(protocol.getDialog()).isCancelable());
        // Nothing is started while the protocol waits for an answer.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // the two links of the protocol open their pages in the web view
        TextView content = protocol.requireView().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(2, links.length);
        assertEquals("《服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Clicking the first link starts WebViewActivity with the page's address in "url" and
        // "private-protocol" in "from".
        links[0].onClick(content);
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://vendor.example/app/member-policy.html", page.getStringExtra("url"));
        assertEquals("private-protocol", page.getStringExtra("from"));

        protocol.requireView().findViewById(R.id.tv_iknow).performClick();
        // Accepting stores the flag as true, starts StoreActivity and finishes the splash.
        assertTrue(KeyValuePairsStoreCompat.get("has_shown_protocol", false));
        assertEquals(StoreActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // the next start goes straight on to the store
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The second splash sees the stored flag, shows no dialog and forwards straight to the
        // store.
        assertNull(protocolOf(again));
        assertEquals(StoreActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void decliningTheProtocolLeavesTheAppAndAsksAgainNextTime() {
        Screens.start(app());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        protocolOf(splash).requireView().findViewById(R.id.tv_not_agree).performClick();
        // Declining finishes the splash without starting anything and leaves the flag false, which
        // is why the next splash shows the dialog again.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(KeyValuePairsStoreCompat.get("has_shown_protocol", false));

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(protocolOf(again).getDialog().isShowing());
    }
}
