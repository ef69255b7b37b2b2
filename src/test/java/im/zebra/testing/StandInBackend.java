package im.zebra.testing;

import stubs.server.Backend;
import stubs.server.StandIn;

/**
 * The backend stand-in (stubs/server) for a test: started once per run and set as this JVM's
 * proxy and trust store, so every HTTP client the app makes from then on (initNetwork's,
 * EditorContentProvider's, OkHttpUtil's, OSS's) reaches it. Call it first in a test or its
 * {@code @Before}; the stand-in's state lives for the whole run, so a test signs in with a WeChat
 * code of its own to get a user of its own.
 */
public final class StandInBackend {
    private StandInBackend() {
    }

    public static StandIn start() {
        try {
            return StandIn.start().apply();
        } catch (Exception e) {
            throw new IllegalStateException("the backend stand-in did not start", e);
        }
    }

    /** Has the stand-in answer every request to this path with a 500 until the result is closed. */
    public static AutoCloseable failing(String path) {
        Backend backend = start().backend;
        backend.fail(path);
        return () -> backend.heal(path);
    }
}
