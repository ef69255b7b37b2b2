/*
 * Exercises the signed-in user's works list. One test opens a work's preview, copies it, and
 * deletes the copy again; the other checks the empty state and its link to the store. Previews are
 * built from the intent the list itself started, and their actions must then update the list's
 * WorkAdapter. The test therefore waits on that adapter's data rather than on the preview. count
 * reads the title bar's "共N个作品" text, which must follow the list's size after every change.
 */
package im.zebra.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.api.Work;

import im.zebra.store.activity.StoreActivity;
import im.zebra.store.user.WorkAdapter;
import im.zebra.store.user.mywork.MyWorkActivity;
import im.zebra.store.user.mywork.MyWorkPreviewActivity;
import im.zebra.testing.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyWorkActivityTest extends AppTest {

    /**
     * Lists the work ids in adapter order, so order changes are caught as well as membership
     * changes.
     */
    private static List<String> ids(WorkAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (Work w : adapter.getData()) {
            ids.add(w.getWorks_id());
        }
        return ids;
    }

    /** The title bar's count of works, beside the back button. */
    private static String count(MyWorkActivity list) {
        // The count text is found by position, as the second child of the back button's parent, so
        // it depends on the title bar's child order.
        return ((TextView) ((ViewGroup) list.findViewById(R.id.tv_back).getParent()).getChildAt(1)).getText().toString();
    }

    /**
     * Lays the grid out so that a holder exists at the position, clicks it, and builds the preview
     * from the started intent, just as the system would.
     */
    private static MyWorkPreviewActivity preview(MyWorkActivity list, RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // shadowOf(list) reads the starts made through this activity, not through the application.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MyWorkPreviewActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(MyWorkPreviewActivity.class, open).setup().get();
    }

    @Test
    public void myWorksListsCopiesAndDeletes() throws Exception {
        Screens.start(app());
        Screens.login("demo");
        MyWorkActivity list = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.rv_works);
        WorkAdapter works = (WorkAdapter) grid.getAdapter();
        Screens.waitFor("the works", () -> !works.getData().isEmpty());
        List<String> before = ids(works);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals("共" + before.size() + "个作品", count(list));

        // a copy is a new work of the user's, listed first
        MyWorkPreviewActivity original = preview(list, grid, 0);
        original.findViewById(R.id.tv_copy).performClick();
        // The copy is done once the adapter holds one more work than before.
        Screens.waitFor("the copy", () -> works.getData().size() == before.size() + 1);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The copy must sit at index 0 under a new id, with the old works following in their old
        // order. For example, [a, b] must become [c, a, b].
        String copy = ids(works).get(0);
        assertTrue(!before.contains(copy));
        assertEquals(before, ids(works).subList(1, works.getData().size()));
        assertEquals("共" + (before.size() + 1) + "个作品", count(list));

        // deleting it gives the list back as it was
        MyWorkPreviewActivity copied = preview(list, grid, 0);
        copied.findViewById(R.id.tv_delete).performClick();
        // Deletion is done when the ids equal the original list exactly, in both content and
        // order.
        Screens.waitFor("the deletion", () -> ids(works).equals(before));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting from the preview also finishes the preview.
        assertTrue(copied.isFinishing());
        assertNotEquals(copy, ids(works).get(0));
    }

    @Test
    public void withoutWorksTheListOffersToCreateOne() throws Exception {
        Screens.start(app());
        // This login's user must have no works, because the empty state below is awaited.
        Screens.login("screens-no-works");
        MyWorkActivity list = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        Screens.waitFor("the empty list", () -> list.findViewById(R.id.ll_no_work).getVisibility() == View.VISIBLE);
        // The grid is INVISIBLE rather than GONE when the list is empty.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.rv_works).getVisibility());
        assertEquals("共0个作品", count(list));
        list.findViewById(R.id.tv_create_work).performClick();
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        // The -1 default makes a missing tab_position extra fail; creating a work must open the
        // store on tab 0.
        assertEquals(0, store.getIntExtra("tab_position", -1));
    }
}
