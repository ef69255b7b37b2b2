package com.garlanex.components.h5editor.ui.activity;

import static org.junit.Assert.assertEquals;

import com.garlanex.components.h5editor.H5Work;
import com.garlanex.components.h5editor.editor.render.H5ProjectRender;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;

import im.zebra.testing.AppTest;

import java.util.List;

import org.junit.Test;

public class H5EditorActivityTest extends AppTest {

    @Test
    public void opensAnH5WorkWithItsPages() throws Exception {
        H5EditorActivity editor = H5Work.open();
        // the work's two pages and the ending page the editor pads an H5 work with
        List<PageData> pages = EditorHelper.get(editor).getProjectData().getPages();
        assertEquals(3, pages.size());
        assertEquals("1 2 true", pages.get(0).getContentChildren().size() + " " + pages.get(1).getContentChildren().size()
                + " " + pages.get(2).isLast());
        H5ProjectRender render = (H5ProjectRender) EditorHelper.get(editor).getProjectRender();
        assertEquals(3, render.getViewPager().getAdapter().getCount());
    }
}
