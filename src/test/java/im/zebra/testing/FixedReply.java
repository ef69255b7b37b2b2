/*
 * An OkHttp Interceptor that ends the chain itself: intercept records the request and builds a
 * Response with the fixed status code and a JSON body, and never calls chain.proceed.
 */
package im.zebra.testing;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The last interceptor of a test's client: it answers every request itself with one status and
 * body, and keeps the requests it saw, so interceptors can be run without a network.
 */
public final class FixedReply implements Interceptor {
    /**
     * Every request seen, in the order intercept received them, so tests can assert on headers or
     * URLs added by earlier interceptors.
     */
    public final List<Request> requests = new ArrayList<>();
    private final int code;
    private final String body;

    public FixedReply(int code, String body) {
        this.code = code;
        this.body = body;
    }

    @Override
    public Response intercept(Chain chain) {
        requests.add(chain.request());
        // Each call gets a new ResponseBody built over the same string, so every repeated request
        // can read its body in full.
        return new Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("reply")
                .body(ResponseBody.create(body, MediaType.get("application/json")))
                .build();
    }
}
