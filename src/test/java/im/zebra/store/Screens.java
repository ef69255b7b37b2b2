package im.zebra.store;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import im.zebra.base.NetworkInitKt;
import im.zebra.base.router.DefaultRouter;
import im.zebra.base.router.RouteUtils;
import im.zebra.poster.db.ZebraDb;
import im.zebra.poster.webview.WebViewActivity;
import im.zebra.store.user.mywork.MyWorkActivity;
import im.zebra.testing.StandInBackend;
import im.zebra.user.UserInjection;
import im.zebra.user.UserManager;
import im.zebra.user.data.Login;
import im.zebra.user.ui.LoginUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;

import maka.components.network.response.Resource;
import maka.components.webview.X5WebViewDelegate;
import maka.conponents.base.Event;

import org.robolectric.shadows.ShadowLooper;

/**
 * What the screens' tests need of the app's start (ZebraApplication, not in the build yet, does
 * the same): the backend stand-in, the user store, the network, the web view and the router. The
 * router is ZebraApplication's, but for the editor and the cut-out, which are not in the build:
 * those routes are recorded in {@link Router#editor}, after the same login check.
 */
public final class Screens {

    private Screens() {
    }

    public static Router start(Application app) {
        StandInBackend.start();
        UserManager.INSTANCE.init(ZebraDb.Companion.getInstance(app).userDao());
        NetworkInitKt.initNetwork(app, NetworkInitKt.createOkHttpClient(app));
        X5WebViewDelegate.Companion.init(app);
        Router router = new Router();
        RouteUtils.INSTANCE.setRouter(router);
        return router;
    }

    /**
     * Signs in as the stand-in's user of this WeChat code, through the app's own login (the
     * repository that LoginActivity uses once WeChat has answered).
     */
    public static Login login(String code) throws InterruptedException {
        Event<Resource<Login>> signIn = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> UserInjection.INSTANCE.provideUserRepository().login(code, continuation));
        Login login = signIn.peekContent().getData();
        if (login == null) {
            throw new AssertionError("no login for " + code + ": " + signIn.peekContent().getError());
        }
        // UserManager reloads the stored login on the sign-in event; the headers read it from there
        waitFor("the login to be kept", () -> login.equals(UserManager.INSTANCE.getLogin()));
        return login;
    }

    /** Runs the main looper until the condition holds (the app's calls finish on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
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

    public static final class Router extends DefaultRouter {
        /** "route from id" of each editor or cut-out route that passed the login check. */
        public final List<String> editor = new ArrayList<>();

        @Override
        public void openLogin(Context context, String from) {
            requireLogin(context, from, logged -> Unit.INSTANCE);
        }

        @Override
        public void requireLogin(Context context, String from, Function1<? super Boolean, Unit> callback) {
            LoginUtils.INSTANCE.requireLogin(context, from, callback);
        }

        private void editor(Context context, String route, String from, String id) {
            requireLogin(context, from, logged -> {
                if (logged) {
                    editor.add(route + " " + from + " " + id);
                }
                return Unit.INSTANCE;
            });
        }

        @Override
        public void openCut(Context context, String from) {
            editor(context, "openCut", from, "");
        }

        @Override
        public void openEditorByBlank(Context context, String from) {
            editor(context, "openEditorByBlank", from, "");
        }

        @Override
        public void openEditorByTemplate(Context context, String from, String templateId) {
            editor(context, "openEditorByTemplate", from, templateId);
        }

        @Override
        public void openEditorByWork(Context context, String from, String workId) {
            editor(context, "openEditorByWork", from, workId);
        }

        @Override
        public void openWorks(Context context, String from) {
            MyWorkActivity.Companion.start(context);
        }

        @Override
        public void routeByUri(Context context, String from, String uri) {
            if (uri.startsWith("zebra://")) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            } else {
                WebViewActivity.Companion.open(context, from, uri);
            }
        }
    }
}
