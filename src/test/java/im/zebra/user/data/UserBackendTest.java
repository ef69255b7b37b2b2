package im.zebra.user.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import im.zebra.base.NetworkInitKt;
import im.zebra.testing.AppTest;
import im.zebra.testing.StandInBackend;
import im.zebra.user.UserManager;
import im.zebra.user.dao.UserDao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import maka.components.network.RetrofitClient;
import maka.components.network.response.ApiError;
import maka.components.network.response.Resource;
import maka.components.network.response.State;
import maka.conponents.base.Event;

import org.junit.Before;
import org.junit.Test;

/**
 * Sign-in, the Mine tab's account and the cut-out's wool, through the app's network setup
 * (initNetwork, RetrofitClient, its interceptors) and DefaultUserRepository, against the backend
 * stand-in.
 */
public class UserBackendTest extends AppTest {
    private final Dao dao = new Dao();
    private DefaultUserRepository repository;

    @Before
    public void signInSetUp() {
        StandInBackend.start();
        NetworkInitKt.initNetwork(app(), NetworkInitKt.createOkHttpClient(app()));
        repository = new DefaultUserRepository(dao, RetrofitClient.create(UserService.class));
    }

    @Test
    public void aSignedInUserGetsTheirAccountFromTheBackend() throws Exception {
        Event<Resource<Login>> signIn = await(c -> repository.login("user-backend-1", c));
        Login login = signIn.peekContent().getData();
        assertNotNull(login);
        assertSame(login, UserManager.INSTANCE.getLogin());
        assertSame(login, dao.login);

        Resource<User> info = await(c -> repository.getUserInfo(c));
        assertEquals(State.SUCCESS, info.getState());
        assertEquals(login.getUid(), info.getData().getUid());
        assertEquals(10, info.getData().getBusiness().getWool());
        assertSame(info.getData(), dao.user);
    }

    @Test
    public void woolGoesDownUntilTooLittleIsLeftAndALoggedOutTokenIsRefused() throws Exception {
        await(c -> repository.login("user-backend-2", c));
        Event<Resource<?>> used = await(c -> repository.useWool(4, c));
        assertEquals(State.SUCCESS, used.peekContent().getState());
        assertEquals(6, this.<Resource<User>>await(c -> repository.getUserInfo(c)).getData().getBusiness().getWool());

        Event<Resource<?>> tooMuch = await(c -> repository.useWool(7, c));
        assertEquals(State.FAILED, tooMuch.peekContent().getState());
        assertTrue(tooMuch.peekContent().getError() instanceof ApiError);
        assertEquals(4001, tooMuch.peekContent().getError().getCode());
        assertEquals(6, this.<Resource<User>>await(c -> repository.getUserInfo(c)).getData().getBusiness().getWool());

        // the logout drops the token on the server, so the same headers no longer sign in
        await(c -> repository.logout(c));
        Resource<User> after = await(c -> repository.getUserInfo(c));
        assertEquals(State.FAILED, after.getState());
        assertEquals(401, after.getError().getCode());
    }

    @SuppressWarnings("unchecked")
    private <T> T await(Function1<Continuation<Object>, Object> call) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke((Continuation<Object>) c));
    }

    /** The login and user rows, kept in memory. */
    private static final class Dao implements UserDao {
        Login login;
        User user;

        @Override
        public Object deleteLogin(Continuation<? super Unit> c) {
            login = null;
            return Unit.INSTANCE;
        }

        @Override
        public Object login(Login login, Continuation<? super Unit> c) {
            this.login = login;
            return Unit.INSTANCE;
        }

        @Override
        public Object getLogin(Continuation<? super Login> c) {
            return login;
        }

        @Override
        public LiveData<User> getUser() {
            return new MutableLiveData<>(user);
        }

        @Override
        public Object insertUser(User user, Continuation<? super Unit> c) {
            this.user = user;
            return Unit.INSTANCE;
        }
    }
}
