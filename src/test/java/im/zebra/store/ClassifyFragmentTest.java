/*
 * Opens the store's second bottom tab and checks the classify page: the indicator's booth labels,
 * the rows the adapter holds for the selected booth, and what clicking a row starts. rows turns
 * each entity into "itemType name", so a single string states both the cell's view type and its
 * label. The two booths show the two layouts: a booth whose rows are all type 2, and a booth with
 * a group title of type 1 followed by a text sub-entry of type 3.
 */
package im.zebra.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import im.zebra.store.activity.StoreActivity;
import im.zebra.store.classify.ClassifyMultiEntity;
import im.zebra.store.classify.ClassifyRecyclerAdapter;
import im.zebra.store.search.SearchActivity;
import im.zebra.testing.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClassifyFragmentTest extends AppTest {

    /**
     * Joins each entity's item type and classify name with a space, in adapter order; an entity of
     * type 2 named 节日 gives "2 节日".
     */
    private static List<String> rows(RecyclerView recycler) {
        List<String> rows = new ArrayList<>();
        for (ClassifyMultiEntity e : ((ClassifyRecyclerAdapter) recycler.getAdapter()).getData()) {
            rows.add(e.getItemType() + " " + e.getClassify().getName());
        }
        return rows;
    }

    @Test
    public void classifyListsTheBoothsAndShowsTheEntriesOfTheSelectedOne() {
        Screens.start(app());
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        ((TabLayout) store.findViewById(R.id.bottom)).getTabAt(1).select();
        // The page for tab 1 is looked up by tag "f1". The wait covers both the fragment's
        // creation and its view, since either may arrive after the select.
        Screens.waitFor("the classify page", () -> store.getSupportFragmentManager().findFragmentByTag("f1") != null
                && store.getSupportFragmentManager().findFragmentByTag("f1").getView() != null);
        View page = store.getSupportFragmentManager().findFragmentByTag("f1").requireView();
        LinearLayout indicator = page.findViewById(R.id.indicator);
        RecyclerView recycler = page.findViewById(R.id.recycler);
        // The booths load asynchronously, and the indicator has no children until they arrive.
        Screens.waitFor("the booths", () -> indicator.getChildCount() > 0);

        assertEquals(2, indicator.getChildCount());
        assertEquals("场景", ((TextView) indicator.getChildAt(0)).getText().toString());
        assertEquals("用途", ((TextView) indicator.getChildAt(1)).getText().toString());
        // The first booth starts out selected, and its entries are the rows shown.
        assertTrue(indicator.getChildAt(0).isSelected());
        // a booth whose entries have pictures: one cell each
        assertEquals(List.of("2 节日", "2 促销", "2 招聘"), rows(recycler));

        // a booth of groups: each group's title, then its sub-entries as text
        indicator.getChildAt(1).performClick();
        // Selection moves entirely: the old booth is cleared as the new one is selected.
        assertFalse(indicator.getChildAt(0).isSelected());
        assertTrue(indicator.getChildAt(1).isSelected());
        assertEquals(List.of("1 问候", "3 问候"), rows(recycler));

        // an entry opens its page; a group's title opens nothing
        recycler.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 900, 1600);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 is the group's title, so clicking it must leave the started-activity queue
        // empty.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        // The entry's name travels as the "word" query parameter of the intent's data URI, and the
        // manifest resolves that intent to SearchActivity.
        assertEquals("问候", opened.getData().getQueryParameter("word"));
        assertEquals(SearchActivity.class.getName(),
                app().getPackageManager().resolveActivity(opened, 0).activityInfo.name);
    }
}
