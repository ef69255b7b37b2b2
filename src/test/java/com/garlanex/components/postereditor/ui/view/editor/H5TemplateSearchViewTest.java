/*
 * Robolectric test of replacing the selected poster page with a page from the template search. It
 * opens T001, opens the templates drawer, collects the shown cells until there are at least two,
 * picks the second, confirms the dialog, then waits for the page's materialId to change before
 * checking the page count, background and first text. collect finds the cells by walking the
 * drawer's shown view tree, not by adapter position.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garlanex.components.EditorStarter;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;
import im.zebra.testing.PosterEditors;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class H5TemplateSearchViewTest extends AppTest {

    @Test
    public void theSelectedPageIsReplacedByATemplatesPage() throws Exception {
        PosterEditors.start(app(), "demo");
        PosterEditorActivity editor = PosterEditors.open(host -> EditorStarter.openByTemplate(host, "test", "T001"));

        // add_format_layout shows the template search in the bottom drawer; its cells arrive
        // later, so they are collected again on every poll.
        editor.findViewById(R.id.add_format_layout).performClick();
        List<View> items = new ArrayList<>();
        Screens.waitFor("the templates", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Cleared on each poll so cells found in an earlier pass are not counted twice; more
            // than one cell is needed because the test clicks index 1.
            items.clear();
            collect(editor.findViewById(R.id.layout_editor_drawer_bottom), items);
            return items.size() > 1;
        });
        // the second of the search's templates, T002 (id 2)
        items.get(1).performClick();
        // the confirmation: 确定替换
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();

        // The replacement finishes after the dialog closes, so the test polls until the selected
        // page carries materialId "2".
        Screens.waitFor("the page replaced", () -> "2".equals(editor.getEditorController().getSelectedPage().getAttrs().getStr("materialId")));
        PageData page = editor.getEditorController().getSelectedPage();
        // Replacing swaps out the selected page instead of adding one, so the project still has a
        // single page.
        assertEquals(1, editor.getEditorController().getProjectData().getPageCount());
        assertEquals("#e8553e", page.getAttrs().getStr("bgcolor"));
        assertEquals("中秋团圆海报", page.getContentChildren().get(0).getAttrs().getStr("con"));
    }

    /** The shown template cells: the item views holding a format image. */
    private static void collect(View view, List<View> items) {
        // Hidden views and views that are not groups end the walk, so cells of a hidden panel are
        // never collected.
        if (!view.isShown() || !(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        // A cell is a direct child of a RecyclerView that contains a format image; once it
        // matches, its children are not searched, so no nested view is added as another cell.
        if (group.findViewById(R.id.iv_format_image) != null && view.getParent() instanceof androidx.recyclerview.widget.RecyclerView) {
            items.add(view);
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            collect(group.getChildAt(i), items);
        }
    }
}
