package im.zebra.store;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import im.zebra.store.activity.StoreActivity;
import im.zebra.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserFragmentTest extends AppTest {

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static View minePage(StoreActivity store) {
        ((TabLayout) store.findViewById(R.id.bottom)).getTabAt(2).select();
        Screens.waitFor("the mine page", () -> store.getSupportFragmentManager().findFragmentByTag("f2") != null
                && store.getSupportFragmentManager().findFragmentByTag("f2").getView() != null);
        return store.getSupportFragmentManager().findFragmentByTag("f2").requireView();
    }

    @Test
    public void mineShowsTheLoggedInUserAndTheirWorks() throws Exception {
        Screens.start(app());
        Screens.login("demo");
        View page = minePage(Robolectric.buildActivity(StoreActivity.class).setup().get());
        RecyclerView works = page.findViewById(R.id.rv_works);
        Screens.waitFor("the user and the works", () -> "斑马演示".equals(text(page, R.id.tv_nick))
                && works.getAdapter().getItemCount() > 0);
        assertEquals("ID：1001", text(page, R.id.tv_nick_desc));
        assertEquals(View.VISIBLE, works.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_no_work).getVisibility());
        assertEquals(String.valueOf(works.getAdapter().getItemCount()), text(page, R.id.tv_work_num));
        Integer.parseInt(text(page, R.id.tv_num));
    }

    @Test
    public void mineAsksToLogInWhenNobodyIs() {
        Screens.start(app());
        View page = minePage(Robolectric.buildActivity(StoreActivity.class).setup().get());
        Screens.waitFor("the bindings", () -> "注册登录".equals(text(page, R.id.tv_nick)));
        assertEquals("登录看看你还有多少羊毛", text(page, R.id.tv_nick_desc));
        assertEquals("？", text(page, R.id.tv_num));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_no_work).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rv_works).getVisibility());
    }
}
