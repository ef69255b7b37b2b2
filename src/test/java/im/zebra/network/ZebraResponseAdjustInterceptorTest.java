/*
 * Checks how ZebraResponseAdjustInterceptor rewrites reply bodies into one shape with resultCode,
 * error and data. adjusted() runs one request through a client holding the interceptor and a
 * FixedReply, then parses the rewritten body with org.json. The tests cover bodies marking success
 * in different ways, failures with or without a code, and bodies passed on unchanged.
 */
package im.zebra.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import im.zebra.network.interceptors.ZebraResponseAdjustInterceptor;
import im.zebra.testing.AppTest;
import im.zebra.testing.FixedReply;

import kotlin.Unit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;

public class ZebraResponseAdjustInterceptorTest extends AppTest {

    private static JSONObject adjusted(int code, String body) throws Exception {
        // Interceptors run in the order added. FixedReply, coming last, answers without a network,
        // and its response passes back through the adjusting interceptor. The logger given to the
        // interceptor ignores its messages.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ZebraResponseAdjustInterceptor(message -> Unit.INSTANCE))
                .addInterceptor(new FixedReply(code, body))
                .build();
        // try-with-resources closes the response once its body has been read.
        try (Response response = client.newCall(new Request.Builder().url("https://service.example/api/x").build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    @Test
    public void successRepliesBecomeResultCodeZeroWithTheirData() throws Exception {
        // success 1, success true and code 200 all count as success. They give resultCode 0 and an
        // empty error, and keep data.
        JSONObject one = adjusted(200, "{\"success\":1,\"data\":{\"id\":7}}");
        assertEquals(0, one.getInt("resultCode"));
        assertEquals("", one.getString("error"));
        assertEquals(7, one.getJSONObject("data").getInt("id"));

        assertEquals(0, adjusted(200, "{\"success\":true,\"data\":[]}").getInt("resultCode"));

        JSONObject code200 = adjusted(200, "{\"code\":200,\"data\":\"x\"}");
        assertEquals(0, code200.getInt("resultCode"));
        assertEquals("x", code200.getString("data"));
    }

    @Test
    public void failedRepliesCarryTheirCodeAndMessageButNoData() throws Exception {
        // With both present, errno is used over code (5, not 7). The blank error gives way to
        // message, and data is dropped from a failed reply.
        JSONObject errno = adjusted(200, "{\"success\":0,\"errno\":5,\"code\":7,\"error\":\" \",\"message\":\"bad\",\"data\":1}");
        assertEquals(5, errno.getInt("resultCode"));
        assertEquals("bad", errno.getString("error"));
        assertFalse(errno.has("data"));

        JSONObject code = adjusted(200, "{\"success\":false,\"code\":7,\"error\":\"denied\"}");
        assertEquals(7, code.getInt("resultCode"));
        assertEquals("denied", code.getString("error"));

        // A failure with no code gives -1. code 0 also becomes -1, since 0 would read as success,
        // while 404 is kept as it is.
        assertEquals(-1, adjusted(200, "{\"success\":false}").getInt("resultCode"));

        JSONObject code0 = adjusted(200, "{\"code\":0,\"message\":\"no\"}");
        assertEquals(-1, code0.getInt("resultCode"));
        assertEquals("no", code0.getString("error"));
        assertEquals(404, adjusted(200, "{\"code\":404}").getInt("resultCode"));
    }

    @Test
    public void normalizedUnknownAndErrorRepliesPassUnchanged() throws Exception {
        // A body that already has resultCode, one with neither success nor code, and any non-200
        // reply all pass through untouched.
        assertEquals("{\"resultCode\":3,\"success\":1}", adjusted(200, "{\"resultCode\":3,\"success\":1}").toString());
        assertEquals("{\"other\":1}", adjusted(200, "{\"other\":1}").toString());
        assertEquals("{\"success\":1}", adjusted(500, "{\"success\":1}").toString());
    }
}
