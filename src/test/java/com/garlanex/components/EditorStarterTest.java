/*
 * Opens the poster editor in three ways through EditorStarter, from template T001, from work W1
 * and blank, and checks what each selected page shows. PosterEditors.start prepares the app with
 * "demo", and PosterEditors.open runs a starter on a host and returns the editor it launched.
 * rendered then checks that each element on the selected page got the right render.
 */
package com.garlanex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.render.ImageRender;
import com.garlanex.components.postereditor.render.PageRender;
import com.garlanex.components.postereditor.render.TextRender;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;

import im.zebra.testing.AppTest;
import im.zebra.testing.PosterEditors;

import java.util.List;

import org.junit.Test;

public class EditorStarterTest extends AppTest {

    /** The page's elements, each drawn by the render of its type. */
    private static List<ElementData> rendered(PosterEditorActivity editor) {
        PageRender page = editor.getEditorController().getSelectPageRender();
        PageData data = editor.getEditorController().getSelectedPage();
        for (ElementData e : data.getContentChildren()) {
            // Elements of type ptext must be drawn by a TextRender; every other type is expected
            // to get an ImageRender.
            Class<?> render = "ptext".equals(e.getType()) ? TextRender.class : ImageRender.class;
            // The element's type is the failure message, so a mismatch names the kind of element.
            assertTrue(e.getType(), render.isInstance(page.getElement(e)));
        }
        // Returns the same list it checked, for the size assertions in the test.
        return data.getContentChildren();
    }

    @Test
    public void opensByTemplateByWorkAndBlank() throws Exception {
        PosterEditors.start(app(), "demo");
        PosterEditorActivity template = PosterEditors.open(host -> EditorStarter.openByTemplate(host, "test", "T001"));
        List<ElementData> elements = rendered(template);
        // The template's page has two elements, and the con attribute of the first holds the title
        // text.
        assertEquals(2, elements.size());
        assertEquals("春节快乐海报", elements.get(0).getAttrs().getStr("con"));

        PosterEditorActivity work = PosterEditors.open(host -> EditorStarter.openByWork(host, "test", "W1"));
        // Opening by work keeps the work id as the project's event id.
        assertEquals("W1", work.getEditorController().getProject().getEventId());
        assertEquals(2, rendered(work).size());

        // The arguments 330 and 3 are passed straight to openByBlank, and the new page must hold
        // no elements.
        PosterEditorActivity blank = PosterEditors.open(host -> EditorStarter.openByBlank(host, "test", 330, 3));
        assertTrue(rendered(blank).isEmpty());
    }
}
