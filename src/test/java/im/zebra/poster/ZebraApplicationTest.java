/*
 * Checks that each Router entry point starts the screen it names. Every route is fired from a
 * plain Activity. next waits for the start, removes the intent from the queue, and resolves it
 * through the package manager, so the check also covers intents that name no component. The order
 * matters in two ways: the routes after Screens.login run signed in, and openEditorByWork reuses
 * the event id of the blank model opened just before it.
 */
package im.zebra.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;
import com.garlanex.opencut.activity.GrabCutSelectPicActivity;

import im.zebra.base.router.RouteUtils;
import im.zebra.base.router.Router;
import im.zebra.poster.webview.WebViewActivity;
import im.zebra.store.Screens;
import im.zebra.store.search.SearchActivity;
import im.zebra.store.user.mywork.MyWorkActivity;
import im.zebra.testing.AppTest;
import im.zebra.user.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ZebraApplicationTest extends AppTest {

    /** The screen the app starts next, waited for (the editor's routes go through the backend). */
    private Intent next(Class<? extends Activity> screen) {
        Screens.waitFor(screen.getSimpleName(), () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Compares the activity class the manifest resolves the intent to, not the intent's
        // component, so a deep-link intent carrying only data also passes.
        assertEquals(screen.getName(), app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    @Test
    public void eachRouteOfTheAppOpensItsScreen() throws Exception {
        assertTrue(app() instanceof ZebraApplication);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router router = RouteUtils.getRouter();

        router.openLogin(from, "routes");
        next(LoginActivity.class);
        // Signing in after the login route means every later route is taken while signed in.
        Screens.login("routes");
        router.openCut(from, "routes");
        next(GrabCutSelectPicActivity.class);
        router.openEditorByBlank(from, "routes");
        // The blank editor's model is kept so that its event id can be passed to openEditorByWork.
        EditorModel blank = next(PosterEditorActivity.class).getParcelableExtra("model");
        router.openEditorByTemplate(from, "routes", "T001");
        next(PosterEditorActivity.class);
        router.openEditorByWork(from, "routes", blank.getEventId());
        // Opening by work with that id must hand the editor a model carrying the same event id.
        assertEquals(blank.getEventId(), next(PosterEditorActivity.class).<EditorModel>getParcelableExtra("model").getEventId());
        router.openWorks(from, "routes");
        next(MyWorkActivity.class);
        router.routeByUri(from, "routes", "zebra://search?from=routes&word=春节");
        next(SearchActivity.class);
        router.routeByUri(from, "routes", "https://vendor.example/app/member-policy.html");
        assertEquals("https://vendor.example/app/member-policy.html", next(WebViewActivity.class).getStringExtra("url"));
    }
}
