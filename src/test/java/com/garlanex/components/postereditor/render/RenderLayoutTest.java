/*
 * Checks two rendering behaviours in the poster editor: a group element's transform reaches only
 * the elements whose groupId names that group, and a pages layout measures its pages as a vertical
 * stack. Element renders are built from JSON and attached to one parent frame as siblings.
 */
package com.garlanex.components.postereditor.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.garlanex.components.postereditor.data.DataFactory;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.render.view.PagesLayout;
import com.garlanex.components.util.json.JSONObject;

import im.zebra.testing.AppTest;

import org.junit.Test;

/** Groups carry their members through a transform; pages stack in their layout. */
public class RenderLayoutTest extends AppTest {

    /**
     * Builds the data from the JSON through the data factory, creates its render for the app
     * context, hands it the same data and attaches it to parent, so the caller gets a render that
     * already sits among its siblings.
     */
    private ElementRender<ElementData> render(FrameLayout parent, String json) throws Exception {
        ElementData data = DataFactory.createElement(new JSONObject(json));
        ElementRender<ElementData> render = RenderFactory.createElement(app(), data);
        render.setData(data);
        parent.addView(render);
        return render;
    }

    @Test
    public void eachGroupTransformsItsOwnMembers() throws Exception {
        FrameLayout page = new FrameLayout(app());
        ElementRender<ElementData> first = render(page, "{\"type\":\"examGroup\",\"id\":1}");
        ElementRender<ElementData> second = render(page, "{\"type\":\"examGroup\",\"id\":2}");
        ElementRender<ElementData> ofFirst = render(page, "{\"type\":\"pshape\",\"id\":3,\"groupId\":1}");
        ElementRender<ElementData> ofSecond = render(page, "{\"type\":\"pshape\",\"id\":4,\"groupId\":2}");

        // Only group 2 is transforming here, so its member 4 must report it and member 3 of group
        // 1 must not; ending the transform clears member 4 again.
        second.beginTransform();
        assertTrue(ofSecond.isInTransform());
        assertFalse(ofFirst.isInTransform());
        second.endTransform();
        assertFalse(ofSecond.isInTransform());
        first.beginTransform();
        assertTrue(ofFirst.isInTransform());
    }

    @Test
    public void pagesOfWrapContentHeightStackUp() {
        PagesLayout pages = new PagesLayout(app());
        for (int i = 0; i < 3; i++) {
            View page = new PageRender(app());
            page.setLayoutParams(new FrameLayout.LayoutParams(300, 400));
            pages.addView(page);
        }
        pages.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Three pages of 400 each stack to 3 × 400 = 1200, the height the layout takes under
        // UNSPECIFIED.
        assertEquals(1200, pages.getMeasuredHeight());
        // An AT_MOST bound of 2000 is above the content, so the height stays at 1200 and does not
        // grow to the bound.
        pages.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        assertEquals(1200, pages.getMeasuredHeight());
    }
}
