/*
 * Robolectric test of the H5 editor's material panel: it opens the panel, waits for the first
 * category's three materials, searches for one word until a single result is left, clicks it and
 * checks the added element's picid. The waits poll the panel's materials list, which is filled
 * after the calls that request it. titles joins the titles with spaces so a whole list can be
 * compared in one assertion.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.H5Work;
import com.garlanex.components.h5editor.ui.activity.H5EditorActivity;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;

import java.util.List;

import org.junit.Test;

/** The H5 editor's material panel (MaterialLibBottomView over MaterialLibBottomPresenter) against the stand-in. */
public class MaterialPanelTest extends AppTest {

    private static String titles(List<com.garlanex.components.materialstore.model.Material> materials) {
        StringBuilder s = new StringBuilder();
        for (com.garlanex.components.materialstore.model.Material m : materials) {
            // No space goes before the first title: an empty list gives "" and titles a, b, c give
            // "a b c".
            s.append(s.length() == 0 ? "" : " ").append(m.getTitle());
        }
        return s.toString();
    }

    @Test
    public void listsSearchesAndPicksAMaterial() throws Exception {
        H5EditorActivity editor = H5Work.open();
        editor.findViewById(R.id.img_material).performClick();
        ViewGroup drawer = editor.findViewById(R.id.layout_editor_drawer_bottom);
        MaterialLibBottomView panel = null;
        // Keeps the last MaterialLibBottomView among the drawer's children and does not check
        // whether it is visible.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (drawer.getChildAt(i) instanceof MaterialLibBottomView) {
                panel = (MaterialLibBottomView) drawer.getChildAt(i);
            }
        }
        // Copied into a local that is never reassigned so the lambdas below can capture it; panel
        // itself is reassigned in the loop.
        MaterialLibBottomView materials = panel;
        // the first category of the recommendation (图形) is listed
        Screens.waitFor("the first category", () -> materials.materials.size() == 3);
        assertEquals("红色圆点 蓝色波浪 绿色叶子", titles(materials.materials));

        RecyclerView list = materials.findViewById(R.id.recyclerview);
        // The search box is a row of the list, present only after the adapter has bound it.
        Screens.waitFor("the search row shown", () -> list.findViewById(R.id.et_search) != null);
        EditText search = list.findViewById(R.id.et_search);
        search.setText("叶子");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits only for a single result; the title check follows as its own assertion.
        Screens.waitFor("the search", () -> materials.materials.size() == 1);
        assertEquals("绿色叶子", titles(materials.materials));

        // Element count taken before the pick so the new element's index is known.
        PageData page = EditorHelper.get(editor).getSelectedPage();
        int before = page.getContentChildren().size();
        // the found material is the list's last row, after the search row and the categories
        int last = list.getAdapter().getItemCount() - 1;
        // Scrolling makes the RecyclerView bind the last row, which
        // findViewHolderForAdapterPosition needs before it can return a holder.
        list.scrollToPosition(last);
        Screens.waitFor("the found material shown", () -> list.findViewHolderForAdapterPosition(last) != null);
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        Screens.waitFor("the material on the page", () -> page.getContentChildren().size() == before + 1);
        // Only the end of picid is checked, so any prefix before the material's path is accepted.
        String picid = page.getContentChildren().get(before).getJSONObject().optString("picid");
        assertTrue(picid, picid.endsWith("img/43a047-100x100.png"));
    }
}
