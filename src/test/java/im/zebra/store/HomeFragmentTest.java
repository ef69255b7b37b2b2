/*
 * Opens the store's home page and checks the columns of its tab layout, the floors loaded for the
 * selected column, a floor's nested templates, and its "more" link. Floors load asynchronously, so
 * every check on the list follows a wait on the adapter's data. Selecting another column reloads
 * the same RecyclerView, and the test waits for its exact new contents.
 */
package im.zebra.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import im.zebra.store.activity.StoreActivity;
import im.zebra.store.floor.data.Floor;
import im.zebra.store.home.Holder;
import im.zebra.store.home.HomeRecyclerAdapter;
import im.zebra.store.search.FloorActivity;
import im.zebra.testing.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeFragmentTest extends AppTest {

    /**
     * Lists the floor names in adapter order; the list stays empty until the floors load.
     */
    private static List<String> floorNames(RecyclerView recycler) {
        List<String> names = new ArrayList<>();
        for (Floor floor : ((HomeRecyclerAdapter) recycler.getAdapter()).getData()) {
            names.add(floor.getName());
        }
        return names;
    }

    @Test
    public void homeListsTheColumnsAndTheFloorsOfTheSelectedOne() {
        Screens.start(app());
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        TabLayout columns = store.findViewById(R.id.tab_layout);
        RecyclerView recycler = store.findViewById(R.id.recycler);
        Screens.waitFor("the floors", () -> !floorNames(recycler).isEmpty());

        // the columns of channel 1, then the floors of the first one with their templates
        assertEquals(2, columns.getTabCount());
        // Each column tab uses a custom view that carries its label in R.id.text.
        assertEquals("推荐", ((TextView) columns.getTabAt(0).getCustomView().findViewById(R.id.text)).getText().toString());
        assertEquals("节日", ((TextView) columns.getTabAt(1).getCustomView().findViewById(R.id.text)).getText().toString());
        assertEquals(List.of("热门海报", "促销"), floorNames(recycler));
        assertEquals(View.VISIBLE, recycler.getVisibility());
        // Once the floors have arrived, the list is shown and the loading state is gone.
        assertEquals(View.GONE, store.findViewById(R.id.loading_state).getVisibility());
        // Without a layout pass the RecyclerView has no holders, and the first floor's Holder
        // would be null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        Holder first = (Holder) recycler.findViewHolderForAdapterPosition(0);
        // The first floor's nested template list must hold four templates.
        assertEquals(4, first.getRvTemplate().getAdapter().getItemCount());

        // "more" leads to the floor's page
        first.itemView.findViewById(R.id.tv_more).performClick();
        // "More" starts an ACTION_VIEW intent that carries the floor's title as the floorTitle
        // query parameter, and the manifest resolves it to FloorActivity.
        Intent more = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("热门海报", more.getData().getQueryParameter("floorTitle"));
        assertEquals(FloorActivity.class.getName(),
                app().getPackageManager().resolveActivity(more, 0).activityInfo.name);

        columns.getTabAt(1).select();
        // Waits for exactly the second column's single floor, so the wait does not end on the
        // first column's list still being shown.
        Screens.waitFor("the floors of the second column", () -> floorNames(recycler).equals(List.of("节日海报")));
        assertTrue(recycler.getAdapter().getItemCount() > 0);
    }
}
