/*
 * Drives the search and floor screens under Robolectric and reads their results through the
 * adapter of the RecyclerView in the fragment each activity hosts in R.id.fragment_container. Each
 * test calls Screens.start first, then sets a word and fires the search action. Results arrive
 * asynchronously, so each test waits for the adapter's data to reach a count before asserting on
 * it.
 */
package im.zebra.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import im.zebra.store.search.FloorActivity;
import im.zebra.store.search.SearchActivity;
import im.zebra.store.search.SearchRecyclerAdapter;
import im.zebra.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends AppTest {

    /**
     * Looks the adapter up again on every call instead of keeping it, so the waitFor conditions
     * always see the fragment and adapter current at that moment; requireView throws
     * IllegalStateException while the fragment has no view.
     */
    private static SearchRecyclerAdapter results(AppCompatActivity activity) {
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        return (SearchRecyclerAdapter) ((RecyclerView) page.findViewById(R.id.recycler)).getAdapter();
    }

    private static void search(SearchActivity activity, String word) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(word);
        // The search starts the way the keyboard's search key starts it: an editor action with
        // IME_ACTION_SEARCH on the box that already holds the word.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFindsTemplatesByWordPagesOnAndEndsItsPages() {
        Screens.start(app());
        // Starts with an empty word, so the first results come from the word typed through
        // search() below.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app(), SearchActivity.class).putExtra("from", "home").putExtra("word", "")).setup().get();
        search(activity, "促销");
        // Three templates are expected to match this word.
        Screens.waitFor("the results", () -> results(activity).getData().size() == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_back).getVisibility());

        // 21 templates match: a first page of 20, the next page adds the last one, then the list ends
        search(activity, "海报");
        Screens.waitFor("the first page", () -> results(activity).getData().size() == 20);
        // loadMoreToLoading asks the load-more module for the next page, as a scroll to the end
        // would; the count should go from 20 to 21.
        results(activity).getLoadMoreModule().loadMoreToLoading();
        Screens.waitFor("the second page", () -> results(activity).getData().size() == 21);
        // A further request after all 21 have arrived brings nothing new, so the module's status
        // ends at LoadMoreStatus.End and the count stays at 21.
        results(activity).getLoadMoreModule().loadMoreToLoading();
        Screens.waitFor("the end of the pages", () -> results(activity).getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(21, results(activity).getData().size());
    }

    @Test
    public void aWordWithNoMatchShowsTheEmptyView() {
        Screens.start(app());
        // Here the word comes in the Intent, so results appear without any typing.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app(), SearchActivity.class).putExtra("from", "home").putExtra("word", "促销")).setup().get();
        Screens.waitFor("the results", () -> !results(activity).getData().isEmpty());
        search(activity, "火星");
        Screens.waitFor("no results", () -> results(activity).getData().isEmpty());
        // An unmatched word leaves the data empty, and the adapter then shows its empty layout,
        // whose text quotes the word back.
        assertTrue(results(activity).hasEmptyView());
        TextView empty = results(activity).getEmptyLayout().findViewById(R.id.tv_empty);
        assertEquals("没有找到 ‘火星’ 相关模版\n换个词试试吧~", empty.getText().toString());
    }

    @Test
    public void floorListShowsTheTemplatesOfItsWordUnderItsTitle() {
        Screens.start(app());
        // A deep link that carries the floor's title and word as query parameters; the manifest
        // must route it to FloorActivity, as the next line checks.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zebra://floor?from=home&floorTitle=节日海报&word=节日"));
        assertEquals(FloorActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        FloorActivity floor = Robolectric.buildActivity(FloorActivity.class, link).setup().get();
        // The title shown comes from the floorTitle parameter, while the list holds the results
        // for word.
        assertEquals("节日海报", ((TextView) floor.findViewById(R.id.tv_title)).getText().toString());
        Screens.waitFor("the floor's templates", () -> !results(floor).getData().isEmpty());
        assertEquals(3, results(floor).getData().size());
    }
}
