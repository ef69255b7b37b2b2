/*
 * Opens PuzzleActivity for a signed-in user and checks its tabs and pages, one of each per floor.
 * It then checks that the first page's grid holds its template and that clicking it leads to the
 * editor. The tab labels and the page count come from the same floors, so both are checked against
 * a count of 2. The editor is reached only through the app's own requests, so its start is awaited
 * rather than read at once.
 */
package im.zebra.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;
import com.google.android.material.tabs.TabLayout;

import im.zebra.store.home.puzzle.PuzzleActivity;
import im.zebra.store.search.SearchRecyclerAdapter;
import im.zebra.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PuzzleActivityTest extends AppTest {

    @Test
    public void puzzleShowsAPageOfTemplatesPerFloorAndOpensOneInTheEditor() throws Exception {
        Screens.start(app());
        Screens.login("screens-puzzle");
        PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
        TabLayout tabs = puzzle.findViewById(R.id.tab_layout);
        ViewPager2 pager = puzzle.findViewById(R.id.view_pager);
        // Floors arrive asynchronously; until they do, there are no tabs.
        Screens.waitFor("the puzzle floors", () -> tabs.getTabCount() > 0);

        // the floors of channel 2's column, one tab and one page each
        assertEquals(2, tabs.getTabCount());
        assertEquals("生日", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.text)).getText().toString());
        assertEquals("旅行", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.text)).getText().toString());
        // The pager must have exactly one page per tab.
        assertEquals(2, pager.getAdapter().getItemCount());
        // The first page's fragment is found by tag "f0", and both the fragment and its view are
        // awaited.
        Screens.waitFor("the first page", () -> puzzle.getSupportFragmentManager().findFragmentByTag("f0") != null
                && puzzle.getSupportFragmentManager().findFragmentByTag("f0").getView() != null);
        RecyclerView grid = puzzle.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.recycler);
        SearchRecyclerAdapter templates = (SearchRecyclerAdapter) grid.getAdapter();
        // The first floor's page must hold exactly one template.
        assertEquals(1, templates.getData().size());

        // Lays the grid out so that a holder exists at position 0.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the app's route: the template's detail and JSON, then its editor
        Screens.waitFor("the editor", () -> shadowOf(app()).peekNextStartedActivity() != null);
        // The check compares the component's class name directly, so the start must name
        // PosterEditorActivity explicitly.
        assertEquals(PosterEditorActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
