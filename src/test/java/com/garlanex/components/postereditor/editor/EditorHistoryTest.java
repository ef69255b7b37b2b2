/*
 * Checks the poster editor's undo history through the toolbar buttons and through the controller.
 * The first test deletes the template's text element, then undoes and redoes that deletion while
 * watching the element list, the page render and the enabled state of undo and redo. The second
 * adds a text, changes its ftsize twice, and shows that the addition and the run of changes each
 * take one undo step.
 */
package com.garlanex.components.postereditor.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garlanex.components.EditorStarter;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.data.DataFactory;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;

import im.zebra.testing.AppTest;
import im.zebra.testing.PosterEditors;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class EditorHistoryTest extends AppTest {

    @Test
    public void toolbarUndoesAndRedoesADeletion() throws Exception {
        PosterEditors.start(app(), "history");
        PosterEditorActivity editor = PosterEditors.open(host -> EditorStarter.openByTemplate(host, "test", "T001"));
        EditorController controller = editor.getEditorController();
        PageData page = controller.getSelectedPage();
        View undo = editor.findViewById(R.id.undo);
        View redo = editor.findViewById(R.id.redo);

        // The template page holds a text and a picture; deleting the first leaves only the pic.
        ElementData text = page.getContentChildren().get(0);
        controller.selectElement(text);
        editor.findViewById(R.id.delete).performClick();
        // Idles so the deletion's posted work is done before the children are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, page.getContentChildren().size());
        assertEquals("pic", page.getContentChildren().get(0).getType());
        assertTrue(undo.isEnabled());

        undo.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, page.getContentChildren().size());
        // Undo restores the same object rather than a copy, and the page render has a view for it
        // again.
        assertTrue(page.getContentChildren().contains(text));
        assertTrue(controller.getSelectPageRender().getElement(text) != null);
        // The deletion was the only step, so undo turns off once it is undone.
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());

        redo.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, page.getContentChildren().size());
        assertFalse(page.getContentChildren().contains(text));
        assertTrue(undo.isEnabled());
    }

    @Test
    public void anAddedElementsChangesUndoInOneStepEach() throws Exception {
        PosterEditors.start(app(), "history2");
        PosterEditorActivity editor = PosterEditors.open(host -> EditorStarter.openByBlank(host, "test", 330, 3));
        EditorController controller = editor.getEditorController();
        PageData page = controller.getSelectedPage();
        ElementData text = DataFactory.createElement("ptext");
        text.setAttribute("con", "新文字");
        text.setAttribute("ftsize", 20);
        controller.addElement(text);
        controller.selectElement(text);
        // changes of one attribute in a row are one step
        controller.setAttribute("ftsize", 30);
        controller.setAttribute("ftsize", 40);
        ShadowLooper.idleMainLooper();

        // The first undo takes ftsize from 40 back to 20 in one step, skipping 30.
        assertTrue(controller.undo());
        assertEquals(20, text.getAttrs().getInt("ftsize"));
        // The second undo removes the added element itself.
        assertTrue(controller.undo());
        assertFalse(page.getContentChildren().contains(text));
        assertTrue(controller.redo());
        assertTrue(controller.redo());
        assertTrue(page.getContentChildren().contains(text));
        assertEquals(40, text.getAttrs().getInt("ftsize"));
        // Two redos replay both steps; a third has nothing left and returns false.
        assertFalse(controller.redo());
    }
}
