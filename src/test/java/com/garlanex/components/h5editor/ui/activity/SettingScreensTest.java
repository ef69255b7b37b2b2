/*
 * Drives the H5 editor's setting activities under Robolectric. Each test has a bare host activity
 * call a static open… method, rebuilds the started activity from the captured intent, acts on its
 * views and reads the result it set. started, result and clickItem are the shared steps. Every
 * result check also asserts RESULT_OK, so a screen that finished without accepting fails at that
 * point.
 */
package com.garlanex.components.h5editor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.EditorContentProvider;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.model.AnimationItemModel;
import com.garlanex.components.h5editor.model.MapAddressModel;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The H5 editor's setting screens that nothing opens yet, each started by its own open… method. */
public class SettingScreensTest extends AppTest {

    /**
     * Plain activity that only serves as the context for open… calls; its shadow records the
     * intents those calls start.
     */
    private Activity host;

    @Before
    public void setUp() {
        // Both app-wide preparations run before each test, ahead of building the host or any
        // screen.
        Screens.start(app());
        EditorContentProvider.INSTANCE.onCreate(app());
        // A fresh host per test, so getNextStartedActivity only sees intents started in this test.
        host = Robolectric.setupActivity(Activity.class);
    }

    /** Builds the activity the host's open… call started. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T started(Class<T> type, Consumer<Activity> open) {
        open.accept(host);
        // Pops the newest intent the host started; if open… started none this is null, and the
        // next line throws instead of failing an assertion.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Checking the class name makes a wrong target fail here rather than when the activity is
        // built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent result(Activity activity) {
        // Reads only what the shadow recorded, so it can be called several times on the same
        // activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    private static void clickItem(RecyclerView list, int position) {
        // The holder check is needed as well as the count, because an item can be counted before
        // it is bound, and findViewHolderForAdapterPosition then returns null.
        Screens.waitFor("item " + position, () -> list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void linkAndPhoneButtonsReturnTheirTexts() {
        // In link mode the text given to openForLink shows in et_text_edit, and the value typed
        // into et_content_edit is what comes back under "link".
        LinkButtonSettingActivity link = started(LinkButtonSettingActivity.class,
                a -> LinkButtonSettingActivity.openForLink(a, "https://shop.example/new", "去看看", 1));
        assertEquals("去看看", ((EditText) link.findViewById(R.id.et_text_edit)).getText().toString());
        ((EditText) link.findViewById(R.id.et_content_edit)).setText("https://shop.example/sale");
        // The toolbar's right text confirms and sets the result.
        link.findViewById(R.id.tv_toolbar_right_text).performClick();
        assertEquals("https://shop.example/sale", result(link).getStringExtra("link"));
        assertEquals("去看看", result(link).getStringExtra("linkText"));

        // The same activity in phone mode returns its values under phoneNum and phoneText; here
        // the number is kept and only the text is replaced.
        LinkButtonSettingActivity phone = started(LinkButtonSettingActivity.class,
                a -> LinkButtonSettingActivity.openForPhone(a, "01012345678", "拨打热线", 2));
        ((EditText) phone.findViewById(R.id.et_text_edit)).setText("联系我们");
        phone.findViewById(R.id.tv_toolbar_right_text).performClick();
        assertEquals("01012345678", result(phone).getStringExtra("phoneNum"));
        assertEquals("联系我们", result(phone).getStringExtra("phoneText"));
    }

    @Test
    public void imageGroupReturnsItsNewOrderAndSettings() throws Exception {
        // Three slides whose ids are e1, e2 and e3, in that order.
        String slides = "[" + slide("e1", "ff0000") + "," + slide("e2", "00ff00") + "," + slide("e3", "0000ff") + "]";
        ImageGroupActivity group = started(ImageGroupActivity.class, a -> ImageGroupActivity.open(a, slides, 1));
        // Moving the item at 0 to 2 turns e1 e2 e3 into e2 e3 e1, the order checked below.
        group.itemTouchOnMove(0, 2);
        // Here back, not a confirm button, is what makes the screen set its result.
        group.onBackPressed();
        JSONArray order = new JSONArray(result(group).getStringExtra("list"));
        assertEquals("e2 e3 e1", order.getJSONObject(0).getString("id") + " " + order.getJSONObject(1).getString("id")
                + " " + order.getJSONObject(2).getString("id"));

        // Opened with auto change off and a time of 3, so a true result comes from the click on
        // rl_group_auto_change and the 3 passes through unchanged.
        ImageGroupSettingActivity settings = started(ImageGroupSettingActivity.class,
                a -> ImageGroupSettingActivity.open(a, "fade", 3f, false, 2));
        settings.findViewById(R.id.rl_group_auto_change).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per frame
        settings.findViewById(R.id.rl_group_change_animation).performClick();
        // The chooser is started by settings, not by host, so it is built from this intent by hand
        // instead of through started().
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        AnimationItemActivity animations = Robolectric.buildActivity(AnimationItemActivity.class, chooser).setup().get();
        // The third row of the chooser; the assertion below expects its type to be zoom.
        clickItem(animations.findViewById(R.id.recycler_view), 2);
        AnimationItemModel chosen = result(animations).getParcelableExtra("animation");
        assertEquals("zoom", chosen.getType());
        // Robolectric does not pass results between activities by itself, so the chooser's result
        // is delivered to settings explicitly before settings is closed.
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, result(animations));
        settings.onBackPressed();
        assertEquals(true, result(settings).getBooleanExtra("autoChange", false));
        assertEquals(3f, result(settings).getFloatExtra("changeTime", 0), 0);
        assertEquals("zoom", result(settings).getStringExtra("changeAnimation"));
    }

    private static String slide(String id, String colour) {
        // One pic slide of 300 by 200 at the origin; colour only makes each picid differ.
        return "{\"id\":\"" + id + "\",\"type\":\"pic\",\"picid\":\"https://img1.studio.example/img/" + colour
                + "-300x200.png\",\"w\":300,\"h\":200,\"left\":0,\"top\":0}";
    }

    @Test
    public void compareKeepsThePictureChosenForAfter() {
        // Two pictures of 200 by 200 that become entries 0 and 1 of the returned list.
        ArrayList<HashMap<String, Object>> pictures = new ArrayList<>();
        for (String colour : new String[] {"ff0000", "0000ff"}) {
            HashMap<String, Object> picture = new HashMap<>();
            picture.put("picid", "https://img1.studio.example/img/" + colour + "-400x400.png");
            picture.put("width", 200f);
            picture.put("height", 200f);
            pictures.add(picture);
        }
        CompareActivity compare = started(CompareActivity.class, a -> CompareActivity.open(a, pictures, 1));
        // Tapping layout_after starts a picker; the result shows it replaces the first picture and
        // leaves the second one as it was.
        compare.findViewById(R.id.layout_after).performClick();
        Intent pick = shadowOf(compare).getNextStartedActivity();
        // The picked image's size, remote path and two rects; only the remote path is checked on
        // the way back.
        Intent picked = new Intent()
                .putExtra("imageWidth", 800).putExtra("imageHeight", 800)
                .putExtra("remote_path", "https://img1.studio.example/img/00ff00-800x800.png")
                .putExtra("imageRect", new RectF(0, 0, 400, 400))
                .putExtra("cropRect", new RectF(0, 0, 200, 200));
        shadowOf(compare).receiveResult(pick, Activity.RESULT_OK, picked);
        compare.findViewById(R.id.rl_toolbar_right).performClick();
        @SuppressWarnings("unchecked")
        List<HashMap<String, Object>> back = (List<HashMap<String, Object>>) result(compare).getSerializableExtra("picdata");
        assertEquals("https://img1.studio.example/img/00ff00-800x800.png", back.get(0).get("picid"));
        assertEquals("https://img1.studio.example/img/0000ff-400x400.png", back.get(1).get("picid"));
    }

    @Test
    public void mapLocationReturnsTheAddressFoundThroughTheStandIn() {
        MapLocationEditActivity map = started(MapLocationEditActivity.class, a -> MapLocationEditActivity.open(a, "国贸", 1));
        // The address list is filled from the keyword given to open; tapping its first row sets
        // the result.
        clickItem(map.findViewById(R.id.rv_address_list), 0);
        MapAddressModel address = result(map).getParcelableExtra("addressModel");
        assertEquals("国贸大厦", address.getTitle());
    }
}
