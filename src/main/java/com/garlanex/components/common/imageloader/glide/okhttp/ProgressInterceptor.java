/*
 * Callers register a listener for a URL before the request runs. When OkHttp passes a response
 * through intercept, a response to that exact URL string gets its body wrapped so that every read
 * counts bytes. Percentages reach the listener on the main thread through one shared handler, and
 * only when they change. Listeners stay in the static map until removeListener is called, and a
 * URL holds one listener, the last one added.
 */
package com.garlanex.components.common.imageloader.glide.okhttp;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.garlanex.components.common.imageloader.glide.GlideProgressListener;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports how much of a picture has downloaded: an OkHttp interceptor that counts the bytes of each
 * response whose URL has a listener and tells it the percentage on the main thread.
 */
public class ProgressInterceptor implements Interceptor {
    /**
     * Shared across threads: OkHttp calls intercept on its worker threads while other code adds
     * and removes listeners.
     */
    private static final Map<String, GlideProgressListener> LISTENERS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void addListener(String url, GlideProgressListener listener) {
        LISTENERS.put(url, listener);
    }

    public static void removeListener(String url) {
        LISTENERS.remove(url);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String url = chain.request().url().toString();
        GlideProgressListener listener = LISTENERS.get(url);
        ResponseBody body = response.body();
        // A response with no listener or no body passes through untouched.
        if (listener == null || body == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(body, listener)).build();
    }

    private static final class ProgressBody extends ResponseBody {
        private final ResponseBody mBody;
        private final GlideProgressListener mListener;
        private BufferedSource mSource;

        ProgressBody(ResponseBody body, GlideProgressListener listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @NonNull
        @Override
        public BufferedSource source() {
            // The wrapped source is built once, so repeated source() calls share one stream and
            // one byte count.
            if (mSource == null) {
                mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                    private long mRead;
                    private int mLastPercent = -1;

                    @Override
                    public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        long total = contentLength();
                        if (read != -1) {
                            mRead += read;
                        }
                        // contentLength() is -1 when the server sent no length, so nothing is
                        // reported then. Example: with a total of 2000 and 500 bytes read the
                        // percent is 25; at end of stream (-1) it is set to 100.
                        if (total > 0) {
                            int percent = (int) (100 * (read == -1 ? total : mRead) / total);
                            if (percent != mLastPercent) {
                                mLastPercent = percent;
                                // Posting keeps the listener off the network thread; each post
                                // captures its own percent value.
                                MAIN.post(() -> mListener.onProgress(percent));
                            }
                        }
                        return read;
                    }
                });
            }
            return mSource;
        }
    }
}
