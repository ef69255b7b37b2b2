/*
 * Drives the H5 editor's page manager through add, copy, move and delete on work W3, then keeps
 * adding pages until the add button disables. pages is the project's live list, so each assertion
 * reads the effect of a button without fetching the list again.
 */
package com.garlanex.components.h5editor.editor.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.H5Work;
import com.garlanex.components.h5editor.ui.activity.H5EditorActivity;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;

import im.zebra.testing.AppTest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class PageManageConfigViewTest extends AppTest {

    @Test
    public void addsCopiesMovesAndDeletesPagesUpToTheSpecsMaximum() throws Exception {
        H5EditorActivity editor = H5Work.open();
        // The live list holds 3 pages when the work is opened, so one add brings it to 4.
        List<PageData> pages = EditorHelper.get(editor).getProjectData().getPages();
        editor.findViewById(R.id.pager).performClick();
        PageManageConfigView manager = (PageManageConfigView) editor.getCurrentConfigView();
        PageData first = pages.get(0);

        // add: a blank page after the current (first) one
        editor.findViewById(R.id.add_page).performClick();
        assertEquals(4, pages.size());
        // The new page at index 1 has no elements.
        assertEquals(0, pages.get(1).getContentChildren().size());
        // Idling a second of main-looper time lets posted work from the add finish before the next
        // button is pressed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // copy: the current page again, right after it, with its elements
        List<PageData> before = new ArrayList<>(pages);
        editor.findViewById(R.id.copy_page).performClick();
        assertEquals(5, pages.size());
        List<PageData> copies = new ArrayList<>(pages);
        // Removing the earlier pages leaves only the new copy, wherever it was inserted.
        copies.removeAll(before);
        PageData copy = copies.get(0);
        // The copy's source is the page right before it.
        PageData source = pages.get(pages.indexOf(copy) - 1);
        assertEquals(source.getContentChildren().size(), copy.getContentChildren().size());
        // The serialized content arrays from updateJSON(1f) must also have equal lengths.
        assertEquals(source.updateJSON(1f).optJSONArray("content").length(), copy.updateJSON(1f).optJSONArray("content").length());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // move: dragging the first thumbnail (adapter position 1) onto the next one
        manager.itemTouchOnMove(1, 2);
        // itemTouchOnMove followed by ItemDragStop replays a drag; adapter positions are one
        // higher than page indices.
        manager.ItemDragStop(1, 2);
        // The first page has moved one place down, from index 0 to 1.
        assertEquals(1, pages.indexOf(first));

        // delete, after the confirmation
        editor.findViewById(R.id.delete_page).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // button2 confirms the deletion, and 5 pages become 4.
        confirm.findViewById(R.id.button2).performClick();
        assertEquals(4, pages.size());

        // add stops at the spec's maximum (30 pages)
        View add = editor.findViewById(R.id.add_page);
        // Clicks until add disables, which the next assertion expects at 30 pages.
        while (add.isEnabled()) {
            add.performClick();
        }
        assertEquals(30, pages.size());
        // At the maximum, copy is disabled too.
        assertFalse(editor.findViewById(R.id.copy_page).isEnabled());
    }
}
