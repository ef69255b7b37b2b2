/*
 * Checks how OkHttpUtil builds its requests without any network. A FixedReply interceptor in the
 * client records each outgoing request and answers with a fixed body, and sent() hands the
 * recorded requests back to the test oldest first. The first test clears the cached singleton by
 * reflection, so the next getInstance() takes the client holding that interceptor. It then
 * inspects the URL, form fields and headers of two posts. The second test calls the static address
 * builders directly and needs no client.
 */
package com.garlanex.components.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.garlanex.components.RetrofitUtil;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.secret.DESUtil;

import im.zebra.base.debug.DynamicHosts;
import im.zebra.testing.AppTest;
import im.zebra.testing.FixedReply;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;

public class OkHttpUtilTest extends AppTest {

    /**
     * The request may be recorded on another thread, so this polls up to 200 times at 10 ms, about
     * two seconds, before taking the oldest entry. If nothing arrived in that time, remove(0) on
     * the empty list fails the test.
     */
    private static Request sent(FixedReply reply) throws InterruptedException {
        for (int i = 0; i < 200 && reply.requests.isEmpty(); i++) {
            Thread.sleep(10);
        }
        return reply.requests.remove(0);
    }

    @Test
    public void signedPostGoesToTheOnlineHostWithItsParametersAndTheirSignature() throws Exception {
        FixedReply reply = new FixedReply(200, "{\"code\":200,\"message\":\"ok\",\"data\":{}}");
        // OkHttpUtil keeps the client it was first made with (the app's, at start): made anew here
        Field made = OkHttpUtil.class.getDeclaredField("instance");
        made.setAccessible(true);
        made.set(null, null);
        // Both the reset above and this client must be in place before the first getInstance() in
        // postData, since the new instance keeps the client it was made with.
        RetrofitUtil.INSTANCE.setOkHttpClient(new OkHttpClient.Builder().addInterceptor(reply).build());
        OkHttpCallback ignored = model -> { };

        Map<String, String> params = new HashMap<>();
        params.put("title", "海报");
        OkHttpUtil.getInstance().postData(BaseDataModel.class, "api/v1/works", params, ignored);
        Request post = sent(reply);

        // A relative path is joined to the ONLINE host over https. It carries no No-Change header,
        // unlike the absolute address below.
        assertEquals("https://" + DynamicHosts.ONLINE.getHost() + "/api/v1/works", post.url().toString());
        assertNull(post.header("No-Change"));
        FormBody form = (FormBody) post.body();
        Map<String, String> fields = new HashMap<>();
        for (int i = 0; i < form.size(); i++) {
            fields.put(form.name(i), form.value(i));
        }
        assertEquals("海报", fields.get("title"));
        // OkHttpUtil adds the timestamp field itself. Its value comes from the clock, so it is
        // only checked to be positive.
        assertTrue(Long.parseLong(fields.get("timestamp")) > 0);
        // The signature is taken over every field as sent, the added timestamp included. The
        // header can only match if it is computed after the timestamp is put in.
        assertEquals(DESUtil.getSignature(fields), post.header("sign"));

        // an absolute address is kept, and marked so the host is not switched
        OkHttpUtil.getInstance().postData(BaseDataModel.class, "https://other.example/x", new HashMap<>(), ignored);
        Request absolute = sent(reply);
        assertEquals("https://other.example/x", absolute.url().toString());
        assertEquals("Yes", absolute.header("No-Change"));
    }

    @Test
    public void getAddressesCarryTheirParameters() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "2");
        // addPrivateGet appends the given parameters and a positive _ts to the query. It adds no
        // uid in this setup.
        Uri uri = Uri.parse(OkHttpUtil.addPrivateGet("https://service.example/v4/app/pictures", params));
        assertEquals("2", uri.getQueryParameter("page"));
        assertTrue(Long.parseLong(uri.getQueryParameter("_ts")) > 0);
        assertNull(uri.getQueryParameter("uid"));

        String picture = OkHttpUtil.addParamAliPicture("https://img.example/a.jpg@1w", 300, 200);
        // The size suffix after @ is replaced by a width, a height and a 100q part. The pattern
        // accepts any digits, so the numbers may differ from 300 and 200.
        assertTrue(picture, picture.matches("https://img\\.example/a\\.jpg@\\d+w_\\d+h_100q"));
    }
}
