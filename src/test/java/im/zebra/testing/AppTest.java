/*
 * Base class for the Robolectric tests: it gives them the current Application through app() and
 * calls AppProcess.end after every test, so the app's static state does not carry into the next
 * one.
 */
package im.zebra.testing;

import android.app.Application;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A test that runs in the app's host, Robolectric, with the Application of the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Returns the Application that Robolectric built from the manifest for the running test.
     */
    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @After
    public void endProcess() throws Exception {
        AppProcess.end();
    }
}
