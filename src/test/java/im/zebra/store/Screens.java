/*
 * Shared helpers for the screen tests. start brings up StandInBackend, login signs in through the
 * app's own user repository, and waitFor polls a condition while idling the main looper. The app
 * finishes its calls on other threads and posts results to the main looper. Results therefore show
 * only after waitFor has idled it, which is why login itself waits for UserManager before
 * returning.
 */
package im.zebra.store;

import android.app.Application;

import im.zebra.testing.StandInBackend;
import im.zebra.user.UserInjection;
import im.zebra.user.UserManager;
import im.zebra.user.data.Login;

import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import maka.components.network.response.Resource;
import maka.conponents.base.Event;

import org.robolectric.shadows.ShadowLooper;

/**
 * The screens' tests run the app as ZebraApplication started it: the backend stand-in (started
 * before the application, see StandInFirst), the user store, the network, the web view and the
 * router.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Starts StandInBackend; the screen tests call this before building any screen.
     */
    public static void start(Application app) {
        StandInBackend.start();
    }

    /**
     * Signs in as the stand-in's user of this WeChat code, through the app's own login (the
     * repository that LoginActivity uses once WeChat has answered).
     */
    public static Login login(String code) throws InterruptedException {
        // login is a suspend function, so runBlocking drives it on the test thread with the
        // lambda's continuation. The result is an Event wrapping a Resource.
        Event<Resource<Login>> signIn = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> UserInjection.INSTANCE.provideUserRepository().login(code, continuation));
        Login login = signIn.peekContent().getData();
        // data is null when the sign-in failed; the Resource's error is then put into the failure
        // message.
        if (login == null) {
            throw new AssertionError("no login for " + code + ": " + signIn.peekContent().getError());
        }
        // UserManager reloads the stored login on the sign-in event; the headers read it from there
        waitFor("the login to be kept", () -> login.equals(UserManager.INSTANCE.getLogin()));
        return login;
    }

    /** Runs the main looper until the condition holds (the app's calls finish on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 20 seconds of wall-clock time, taken once before the first poll.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // The looper is idled before every check, so the condition is always checked at least
            // once, even after the deadline has passed. The loop sleeps 20 ms between polls,
            // letting other threads post their results.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
