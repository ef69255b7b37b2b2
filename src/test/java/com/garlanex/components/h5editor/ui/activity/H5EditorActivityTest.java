/*
 * Opens work W3 in the H5 editor and checks what it built: the page list, the pager's adapter, and
 * two element views on the first page, a phone-call button and a map. find walks the pager's view
 * tree depth first to reach a render's view and then a child of a given type inside it.
 */
package com.garlanex.components.h5editor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanex.components.h5editor.H5Work;
import com.garlanex.components.h5editor.editor.render.H5ProjectRender;
import com.garlanex.components.h5editor.editor.render.MapRender;
import com.garlanex.components.h5editor.editor.render.PhoneCallButtonRender;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.ui.view.EditorImageView;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class H5EditorActivityTest extends AppTest {

    @Test
    public void opensAnH5WorkWithItsPages() throws Exception {
        H5EditorActivity editor = H5Work.open();
        // the work's two pages and the ending page the editor pads an H5 work with
        List<PageData> pages = EditorHelper.get(editor).getProjectData().getPages();
        // There are three pages in all, and the third is the ending page.
        assertEquals(3, pages.size());
        // The element counts and the last flag are joined into one string, so a failure shows all
        // three values at once.
        assertEquals("3 2 true", pages.get(0).getContentChildren().size() + " " + pages.get(1).getContentChildren().size()
                + " " + pages.get(2).isLast());
        H5ProjectRender render = (H5ProjectRender) EditorHelper.get(editor).getProjectRender();
        // The pager's adapter has one item per page, including the ending page.
        assertEquals(3, render.getViewPager().getAdapter().getCount());

        // the first page's phone-call button: its icon and label, in the editor's font
        TextView call = find(find(render.getViewPager(), PhoneCallButtonRender.class), TextView.class);
        // The label is checked as one string: an icon glyph followed by the text.
        assertEquals("\ue975拨打电话", call.getText().toString());
        // A positive width shows that the button has been laid out.
        assertTrue(call.getWidth() > 0);

        // the first page's map draws the static map the stand-in serves for its place
        EditorImageView map = find(find(render.getViewPager(), MapRender.class), EditorImageView.class);
        // The map image arrives asynchronously, so the test polls until the view holds a bitmap.
        Screens.waitFor("the map", () -> map.getBitmap() != null);
        Bitmap picture = map.getBitmap();
        // Only the centre pixel of the map bitmap is compared.
        assertEquals(0xffe8e4d8, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    /**
     * NATIVE graphics mode makes Robolectric actually draw, so the background's pixels can be read
     * back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePhoneCallButtonShowsItsColourWithoutAnOpacity() throws Exception {
        H5EditorActivity editor = H5Work.open();
        H5ProjectRender render = (H5ProjectRender) EditorHelper.get(editor).getProjectRender();
        TextView call = find(find(render.getViewPager(), PhoneCallButtonRender.class), TextView.class);
        // A bitmap the size of the laid-out button receives only its background drawable.
        Bitmap button = Bitmap.createBitmap(call.getWidth(), call.getHeight(), Bitmap.Config.ARGB_8888);
        call.getBackground().draw(new Canvas(button));
        // The centre pixel is compared as a full ARGB value, alpha included.
        assertEquals(0xff2d6cdf, button.getPixel(button.getWidth() / 2, button.getHeight() / 2));
    }

    /**
     * Depth-first search in child order: returns view itself if it matches, otherwise the first
     * match among its descendants, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
