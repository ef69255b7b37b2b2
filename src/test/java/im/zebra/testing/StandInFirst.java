/*
 * A Robolectric lifecycle plugin whose onSetupApplicationState starts the backend and then
 * initialises the JDK's default TLS context, both before the test's application is set up.
 */
package im.zebra.testing;

import javax.net.ssl.SSLContext;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Starts the backend stand-in before Robolectric builds the manifest's application for a test
 * (named in META-INF/services), so the HTTP clients ZebraApplication makes reach it.
 */
public final class StandInFirst implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        StandInBackend.start();
        // the JDK's TLS (the stand-in's, HttpsURLConnection's) reads its curves once, from the
        // first EC provider: before Robolectric puts Conscrypt, which lacks some, first
        try {
            // Creating an engine forces the default context to initialise now; the engine itself
            // is thrown away.
            SSLContext.getDefault().createSSLEngine();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
