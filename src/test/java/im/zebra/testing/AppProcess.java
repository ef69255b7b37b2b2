/*
 * Resets the app's static state between Robolectric tests; AppTest.endProcess calls end() after
 * every test. end() first takes UserManager off the default EventBus, then walks FIELDS: each
 * owner class is loaded by name and skipped if absent, non-final static fields are set to null,
 * and final ones receive a CurrentApplication that forwards to whichever application is current.
 * Last, it gives DownloadService's font task a fresh single-thread executor. The Unsafe instance
 * is looked up once, when the class loads, and only the final fields need it.
 */
package im.zebra.testing;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import sun.misc.Unsafe;

/**
 * Robolectric keeps one class loader for all the tests of a run, so the app's process-wide
 * singletons (set once per process by the Application) would outlive the test that set them.
 * end() puts them back to how a new process finds them; every Robolectric test calls it after
 * itself (see AppTest).
 */
public final class AppProcess {
    /**
     * Pairs of owner class name and static field name. The owner must declare the field itself,
     * because getDeclaredField is used; otherwise end() throws NoSuchFieldException.
     */
    private static final String[][] FIELDS = {
        {"maka.conponents.base.utils.BaseUtils", "application"},
        {"maka.components.society.wechat.WeChatUtils", "api"},
        {"maka.components.society.wechat.WeChatUtils", "context"},
        {"maka.components.network.RetrofitClient", "retrofitInstance"},
        {"im.zebra.poster.db.ZebraDb", "instance"},
        {"maka.conponents.base.datastore.KeyValuePairsStoreCompat", "context"},
        // UserManager.init's DAO (it unregisters from EventBus first, see end()) and the login
        {"im.zebra.user.UserManager", "userDao"},
        {"im.zebra.user.UserManager", "login"},
        {"im.zebra.user.ui.LoginUtils", "listener"},
        {"com.garlanex.components.util.http.OkHttpUtil", "instance"},
        {"com.garlanex.components.permision.grant.PermissionsManager", "sInstance"},
        // the OSS client, with the STS token of the user signed in then
        {"com.garlanex.components.common.platform.oss.UploadService", "sInstance"},
        // the editor's controller, kept until its editor closes
        {"com.garlanex.components.postereditor.editor.EditorControllerImpl", "mInstance"},
        // the font downloads under way, whose results a new process never hears of
        {"com.garlanex.components.postereditor.resource.DownloadService", "sInstance"},
    };

    /**
     * Needed because Field.set refuses to write a static final field and throws
     * IllegalAccessException.
     */
    private static final Unsafe UNSAFE;

    static {
        try {
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            UNSAFE = (Unsafe) theUnsafe.get(null);
        } catch (ReflectiveOperationException e) {
            // If this fails, the class never initialises, and every later use of AppProcess fails
            // with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    private AppProcess() {
    }

    /**
     * Holds no state of its own: it forwards shared preferences and application-context requests
     * to RuntimeEnvironment.getApplication() at call time, so a final field set once still reaches
     * each test's own application.
     */
    private static final class CurrentApplication extends Application {
        @Override
        public SharedPreferences getSharedPreferences(String name, int mode) {
            return RuntimeEnvironment.getApplication().getSharedPreferences(name, mode);
        }

        @Override
        public Context getApplicationContext() {
            return RuntimeEnvironment.getApplication();
        }
    }

    public static void end() throws Exception {
        // UserManager.init registers the manager on EventBus, which refuses a second registration
        try {
            // INSTANCE is the public static field of the UserManager object; if it is absent,
            // getField throws NoSuchFieldException, which end() passes on.
            Object userManager = Class.forName("im.zebra.user.UserManager").getField("INSTANCE").get(null);
            // The check keeps end() from unregistering a manager that was never registered in this
            // test.
            if (EventBus.getDefault().isRegistered(userManager)) {
                EventBus.getDefault().unregister(userManager);
            }
        } catch (ClassNotFoundException notInTheBuild) {
            // nothing registered
        }
        // Owners missing from the classpath are skipped; a field missing from an owner that is
        // present stops end() with an exception.
        for (String[] field : FIELDS) {
            Class<?> owner;
            try {
                owner = Class.forName(field[0]);
            } catch (ClassNotFoundException notInTheBuild) {
                continue;
            }
            Field f = owner.getDeclaredField(field[1]);
            if (Modifier.isFinal(f.getModifiers())) {
                // a Kotlin object's val, read from the application once, when the object is first
                // used: from now on it reaches the application of the test that is running
                UNSAFE.putObject(UNSAFE.staticFieldBase(f), UNSAFE.staticFieldOffset(f), new CurrentApplication());
            } else {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        // a new process's font downloads get a thread of their own, not one a test left waiting
        Field fonts = Class.forName("com.garlanex.components.postereditor.resource.DownloadService$FontDownloadAsyncTask")
                .getDeclaredField("sExecutor");
        fonts.setAccessible(true);
        fonts.set(null, java.util.concurrent.Executors.newSingleThreadExecutor());
    }
}
