/*
 * Checks that the H5 editor's template search loads its next page when the list is scrolled, and
 * loads nothing more at the end. The first item of the list is the search row, so every count is 1
 * plus the number of templates. With 22 templates at 20 a page, scrolling to 20 adds the last 2,
 * and scrolling to 22 changes nothing.
 */
package com.garlanex.components.materialstore.mission;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.H5Work;
import com.garlanex.components.h5editor.ui.activity.H5EditorActivity;
import com.garlanex.components.postereditor.ui.view.editor.H5TemplateSearchView;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The H5 editor's template search (H5TemplateSearchView over SearchMaterialMission) pages on. */
public class TemplateSearchTest extends AppTest {

    @Test
    public void templateSearchLoadsTheNextPage() throws Exception {
        H5EditorActivity editor = H5Work.open();
        // Tapping add_format_layout puts the search view into the bottom drawer.
        editor.findViewById(R.id.add_format_layout).performClick();
        ViewGroup drawer = editor.findViewById(R.id.layout_editor_drawer_bottom);
        // Stays null if no child matches, and then the findViewById below throws.
        H5TemplateSearchView search = null;
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (drawer.getChildAt(i) instanceof H5TemplateSearchView) {
                search = (H5TemplateSearchView) drawer.getChildAt(i);
            }
        }
        RecyclerView list = search.findViewById(R.id.recycler);
        // the search row, then the stand-in's 22 templates of spec 330, 20 a page
        Screens.waitFor("the first page", () -> list.getAdapter().getItemCount() == 1 + 20);
        list.scrollToPosition(20);
        Screens.waitFor("the second page", () -> list.getAdapter().getItemCount() == 1 + 22);
        // Scrolling to the last item and idling must not start a further load, so the count stays
        // at 23.
        list.scrollToPosition(22);
        ShadowLooper.idleMainLooper();
        assertEquals(1 + 22, list.getAdapter().getItemCount());
    }
}
