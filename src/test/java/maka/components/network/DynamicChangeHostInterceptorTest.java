/*
 * Checks DynamicChangeHostInterceptor by sending requests through a real OkHttpClient whose last
 * interceptor, FixedReply, answers 200 and keeps each request it is given. The URL of that kept
 * request shows what the host interceptor passed on.
 */
package maka.components.network;

import static org.junit.Assert.assertEquals;

import im.zebra.testing.AppTest;
import im.zebra.testing.FixedReply;

import kotlin.Unit;

import maka.components.network.interceptors.DynamicChangeHostInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;

public class DynamicChangeHostInterceptorTest extends AppTest {

    /**
     * A new FixedReply and client are made on each call, so requests.get(0) is always this call's
     * request after the host interceptor ran. Only the sent URL is checked, so the response is
     * closed unread.
     */
    private static String sentUrl(Request request) throws Exception {
        FixedReply reply = new FixedReply(200, "{}");
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DynamicChangeHostInterceptor("test5-service.example", message -> Unit.INSTANCE))
                .addInterceptor(reply)
                .build();
        client.newCall(request).execute().close();
        return reply.requests.get(0).url().toString();
    }

    @Test
    public void swapsOnlyTheHost() throws Exception {
        // Only the host changes: service.example becomes test5-service.example, while scheme, port
        // 8443, path and query stay as sent.
        assertEquals("https://test5-service.example:8443/api/works/list?page=2",
                sentUrl(new Request.Builder().url("https://service.example:8443/api/works/list?page=2").build()));
    }

    @Test
    public void noChangeHeaderKeepsTheRequestsOwnHost() throws Exception {
        // A No-Change header of Yes keeps cdn.example, but the value No is still rewritten to the
        // configured host.
        assertEquals("https://cdn.example/a.png",
                sentUrl(new Request.Builder().url("https://cdn.example/a.png").header("No-Change", "Yes").build()));
        assertEquals("https://test5-service.example/a.png",
                sentUrl(new Request.Builder().url("https://cdn.example/a.png").header("No-Change", "No").build()));
    }
}
