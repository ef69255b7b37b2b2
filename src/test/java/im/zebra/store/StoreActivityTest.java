/*
 * Checks that the store's bottom TabLayout and its ViewPager2 move together: selecting a tab
 * changes the current page and its fragment, and only the selected tab's label is shown. It also
 * checks that a later Intent with tab_position, delivered to the running single-task activity,
 * selects that page.
 */
package im.zebra.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import im.zebra.store.activity.StoreActivity;
import im.zebra.store.classify.ClassifyFragment;
import im.zebra.store.home.HomeFragment;
import im.zebra.store.user.UserFragment;
import im.zebra.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class StoreActivityTest extends AppTest {

    /**
     * Returns the visibility of the label inside tab i's custom view: View.VISIBLE for the
     * selected tab and View.GONE for the others.
     */
    private static int labelOf(TabLayout tabs, int i) {
        return tabs.getTabAt(i).getCustomView().findViewById(R.id.text).getVisibility();
    }

    @Test
    public void storeTabsSwitchThePages() throws Exception {
        Screens.start(app());
        ActivityController<StoreActivity> controller = Robolectric.buildActivity(StoreActivity.class).setup();
        StoreActivity store = controller.get();
        ViewPager2 pager = store.findViewById(R.id.view_pager);
        TabLayout tabs = store.findViewById(R.id.bottom);
        // Runs the work posted to the main looper, such as the pager's fragment transactions,
        // before any assertion reads the tabs or fragments.
        ShadowLooper.idleMainLooper();
        assertEquals(3, tabs.getTabCount());
        assertEquals(0, pager.getCurrentItem());
        // FragmentStateAdapter tags each fragment "f" followed by its item id, which with the
        // default ids is the position, so f0 is the first page and f2 the third.
        assertTrue(store.getSupportFragmentManager().findFragmentByTag("f0") instanceof HomeFragment);
        assertEquals(View.VISIBLE, labelOf(tabs, 0));
        assertEquals(View.GONE, labelOf(tabs, 1));

        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(store.getSupportFragmentManager().findFragmentByTag("f1") instanceof ClassifyFragment);
        assertEquals(View.GONE, labelOf(tabs, 0));
        assertEquals(View.VISIBLE, labelOf(tabs, 1));

        // a later start of the store (single task) brings "tab_position" to the running one
        ActivityInfo info = app().getPackageManager().getActivityInfo(new ComponentName(app(), StoreActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // newIntent delivers the Intent through onNewIntent to the same activity instance, as the
        // system does for a single-task activity that is already running; pager and tabs are still
        // the views found earlier.
        controller.newIntent(new Intent(app(), StoreActivity.class).putExtra("tab_position", 2));
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, tabs.getSelectedTabPosition());
        assertTrue(store.getSupportFragmentManager().findFragmentByTag("f2") instanceof UserFragment);
    }
}
