/*
 * Checks that dragging one row of the layers panel onto another reorders both the page's elements
 * and the list. The test opens a template in the editor and opens the layers panel. It lays the
 * panel's RecyclerView out so that row view holders exist, then drives the ItemTouchHelper
 * callback directly with a move and a drop, as a real drag would, instead of sending touch events.
 * The callback is read by reflection from the RecyclerView's item decorations, so the test depends
 * on the helper being attached there.
 */
package com.garlanex.components.postereditor.editor.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.EditorStarter;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;

import im.zebra.testing.AppTest;
import im.zebra.testing.PosterEditors;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class LayerConfigViewTest extends AppTest {

    @Test
    public void dragInTheLayersPanelReordersThePage() throws Exception {
        PosterEditors.start(app(), "layers");
        PosterEditorActivity editor = PosterEditors.open(host -> EditorStarter.openByTemplate(host, "test", "T001"));
        PageData page = editor.getEditorController().getSelectedPage();
        ElementData text = page.getContentChildren().get(0);
        ElementData pic = page.getContentChildren().get(1);
        // The template's first content child starts below the second in index, so the drag must
        // reverse this order for the final checks to mean anything.
        assertTrue(text.getIndex() < pic.getIndex());

        editor.findViewById(R.id.layer).performClick();
        // Runs the posted main-looper work, so the panel's visibility and its adapter are set
        // before they are read.
        ShadowLooper.idleMainLooper();
        View panel = editor.findViewById(R.id.layout_layer);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView rows = panel.findViewById(R.id.rv_editor_layer_elements);
        // Without an explicit measure and layout the RecyclerView has no attached view holders,
        // and findViewHolderForAdapterPosition would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        LayerListAdapter layers = (LayerListAdapter) rows.getAdapter();
        // the topmost layer first
        assertEquals(pic, layers.getElementAt(0));
        assertEquals(text, layers.getElementAt(1));

        // the drag ItemTouchHelper reports: the text row onto the picture's, then the drop
        ItemTouchHelper.Callback drag = callback(rows);
        RecyclerView.ViewHolder textRow = rows.findViewHolderForAdapterPosition(1);
        // The text row moves from position 1 to 0, and clearView then ends the drag; the checks
        // come only after the drop and a looper idle, so they see the state once the whole drag is
        // over.
        drag.onMove(rows, textRow, rows.findViewHolderForAdapterPosition(0));
        drag.clearView(rows, textRow);
        ShadowLooper.idleMainLooper();
        // After the drop the text has the higher index and heads the list, the reverse of the
        // starting order.
        assertTrue(text.getIndex() > pic.getIndex());
        assertEquals(text, layers.getElementAt(0));
    }

    /**
     * Returns the callback of the first ItemTouchHelper found among the RecyclerView's item
     * decorations and fails the test if none is attached.
     */
    private static ItemTouchHelper.Callback callback(RecyclerView rows) throws ReflectiveOperationException {
        for (int i = 0; i < rows.getItemDecorationCount(); i++) {
            if (rows.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // ItemTouchHelper has no getter for its callback, so its private mCallback field
                // is opened with setAccessible.
                Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                return (ItemTouchHelper.Callback) f.get(rows.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no drag on the layers");
    }
}
