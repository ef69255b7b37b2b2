/*
 * Opens the H5 editor, selects the first element of its first page and drives the text panels of
 * the bottom drawer, checking the element's JSON after each tap. shown lets the main looper run
 * and then returns the visible panel of the requested class, so each step reads the panel the
 * previous click brought up. The style panel's bold and underline buttons set fontbold and udl,
 * and the align panel sets textalign.
 */
package com.garlanex.components.h5editor.ui.view.text;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.H5Work;
import com.garlanex.components.h5editor.ui.activity.H5EditorActivity;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;

import im.zebra.testing.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class TextPanelsTest extends AppTest {

    /** The panel the bottom drawer shows now. */
    private static <T extends View> T shown(H5EditorActivity editor, Class<T> type) {
        // Idles first so any panel switch posted by the last click is finished before the drawer
        // is searched.
        ShadowLooper.idleMainLooper();
        ViewGroup drawer = editor.findViewById(R.id.layout_editor_drawer_bottom);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View child = drawer.getChildAt(i);
            // Several panels can be children of the drawer at once; only the visible one of the
            // requested class counts.
            if (type.isInstance(child) && child.getVisibility() == View.VISIBLE) {
                return type.cast(child);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    @Test
    public void styleAndAlignmentPanelsSetTheSelectedText() throws Exception {
        H5EditorActivity editor = H5Work.open();
        EditorController controller = EditorHelper.get(editor);
        ElementData title = controller.getProjectData().getPages().get(0).getContentChildren().get(0);
        controller.selectElement(title);

        shown(editor, TextOperationsBottomView.class).findViewById(R.id.style).performClick();
        TextStyleBottomView style = shown(editor, TextStyleBottomView.class);
        style.findViewById(R.id.bold).performClick();
        style.findViewById(R.id.underline).performClick();
        assertEquals(true, title.getJSONObject().opt("fontbold"));
        assertEquals(true, title.getJSONObject().opt("udl"));
        // optBoolean treats a missing key as false, so this passes whether fontitalic is absent or
        // explicitly false.
        assertEquals(false, title.getJSONObject().optBoolean("fontitalic"));

        // Closing the style panel must bring back the operations panel, or the next shown call
        // fails.
        style.findViewById(R.id.close).performClick();
        shown(editor, TextOperationsBottomView.class).findViewById(R.id.align).performClick();
        shown(editor, TextAlignBottomView.class).findViewById(R.id.align_center).performClick();
        assertEquals("center", title.getJSONObject().opt("textalign"));
    }
}
