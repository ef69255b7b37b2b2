/*
 * Calls the user repository's suspend functions from Java, after Screens.login has signed in.
 * await runs each call to completion on the calling thread with runBlocking, and the tests read
 * the Resource states, wool counts and error codes that the repository produces. The second test
 * depends on its steps running in order: spending wool, a refused overdraft, and then a logout
 * after which the old token is refused.
 */
package im.zebra.user.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;
import im.zebra.user.UserInjection;
import im.zebra.user.UserManager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import maka.components.network.response.ApiError;
import maka.components.network.response.Resource;
import maka.components.network.response.State;
import maka.conponents.base.Event;

import org.junit.Before;
import org.junit.Test;

/**
 * Sign-in, the Mine tab's account and the cut-out's wool, through the app's network setup
 * (initNetwork, RetrofitClient, its interceptors) and its DefaultUserRepository, against the
 * backend stand-in.
 */
public class UserBackendTest extends AppTest {
    private UserRepository repository;

    @Before
    public void signInSetUp() {
        repository = UserInjection.INSTANCE.provideUserRepository();
    }

    @Test
    public void aSignedInUserGetsTheirAccountFromTheBackend() throws Exception {
        Login login = Screens.login("user-backend-1");

        Resource<User> info = await(c -> repository.getUserInfo(c));
        assertEquals(State.SUCCESS, info.getState());
        assertEquals(login.getUid(), info.getData().getUid());
        // A freshly signed-in user is expected to hold 10 wool.
        assertEquals(10, info.getData().getBusiness().getWool());
    }

    @Test
    public void woolGoesDownUntilTooLittleIsLeftAndALoggedOutTokenIsRefused() throws Exception {
        Screens.login("user-backend-2");
        // Spending 4 of the 10 wool leaves 6, as the next line checks.
        Event<Resource<?>> used = await(c -> repository.useWool(4, c));
        assertEquals(State.SUCCESS, used.peekContent().getState());
        assertEquals(6, this.<Resource<User>>await(c -> repository.getUserInfo(c)).getData().getBusiness().getWool());

        // 7 is more than the 6 left, so the call fails with the API error code 4001 and the
        // balance stays at 6.
        Event<Resource<?>> tooMuch = await(c -> repository.useWool(7, c));
        assertEquals(State.FAILED, tooMuch.peekContent().getState());
        assertTrue(tooMuch.peekContent().getError() instanceof ApiError);
        assertEquals(4001, tooMuch.peekContent().getError().getCode());
        assertEquals(6, this.<Resource<User>>await(c -> repository.getUserInfo(c)).getData().getBusiness().getWool());

        // the logout ends the login here and on the server: the next call is refused
        await(c -> repository.logout(c));
        // UserManager drops the login asynchronously after the logout, hence the wait before the
        // next call.
        Screens.waitFor("the login to be dropped", () -> !UserManager.INSTANCE.isLogin());
        Resource<User> after = await(c -> repository.getUserInfo(c));
        assertEquals(State.FAILED, after.getState());
        assertEquals(401, after.getError().getCode());
    }

    @SuppressWarnings("unchecked")
    private <T> T await(Function1<Continuation<Object>, Object> call) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke((Continuation<Object>) c));
    }
}
