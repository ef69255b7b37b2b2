/*
 * Provides blocking GET helpers over HttpURLConnection, plus a Wi-Fi check. getContent reads text
 * from getStream, which opens the connection through getHttpURLConnection and rejects non-2xx
 * statuses before handing back the body. Nothing here leaves the calling thread, so callers must
 * stay off the Android main thread.
 */
package com.garlanex.components.util.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garlanex.components.util.utils.file.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GETs for files and texts, run on the calling thread. Timeouts apply to connecting and
 * to reading: in milliseconds for a connection, in seconds for a stream or a text.
 */
public final class WebUtil {

    private WebUtil() {
    }

    /** An opened GET connection to the address; redirects are followed. */
    public static HttpURLConnection getHttpURLConnection(String url, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The same value bounds both connecting and each read, in milliseconds.
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestMethod("GET");
        return connection;
    }

    /** The body of a successful GET; an IOException for any other status. */
    public static InputStream getStream(String url, int timeout) throws IOException {
        // Seconds become milliseconds here, so a timeout of 10 allows 10000 ms to connect and the
        // same for each read.
        HttpURLConnection connection = getHttpURLConnection(url, timeout * 1000);
        // getResponseCode sends the request and waits for the status. A status such as 404 or 304
        // falls outside 200 to 299 and throws with the code and address.
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        // On success the connection stays open, and closing the returned stream is the caller's
        // job.
        return connection.getInputStream();
    }

    /** The body of a successful GET as UTF-8 text; a failed request throws. */
    public static String getContent(String url, int timeout) throws IOException {
        return IOUtils.readAsString(getStream(url, timeout));
    }

    /**
     * True only when the active network is connected and is of the Wi-Fi type. No connectivity
     * service or no active network gives false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
