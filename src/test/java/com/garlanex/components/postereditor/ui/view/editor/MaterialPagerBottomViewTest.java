/*
 * Robolectric test that walks the poster editor's material panels from start to end. A search in
 * MaterialLibBottomView adds a shape, the pager's replace button reuses that panel to swap the
 * shape in place, and the colour button leads through MaterialSettingsBottomView to
 * TextColorPickerBottomView. panel returns whichever panel of a type is visible in the bottom
 * drawer, and pick runs a search and clicks the single result. Both helpers are called again at
 * each step, so what a lookup returns depends on which drawer child is visible at that moment.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.EditorStarter;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.text.ColorPickerView;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;
import im.zebra.testing.PosterEditors;

import java.time.Duration;

import org.junit.Test;

/** The poster editor's shapes: a material picked from the panel, then replaced and recoloured through the material pager. */
public class MaterialPagerBottomViewTest extends AppTest {

    /**
     * Returns the first visible direct child of the drawer that has the given type, or null when
     * none is visible; hidden panels of the same type are skipped.
     */
    private static <T extends View> T panel(PosterEditorActivity editor, Class<T> type) {
        ViewGroup drawer = editor.findViewById(R.id.layout_editor_drawer_bottom);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (type.isInstance(drawer.getChildAt(i)) && drawer.getChildAt(i).getVisibility() == View.VISIBLE) {
                return type.cast(drawer.getChildAt(i));
            }
        }
        return null;
    }

    /** Searches the shown material panel for a word and picks the one material found. */
    private static void pick(PosterEditorActivity editor, String word) {
        MaterialLibBottomView materials = panel(editor, MaterialLibBottomView.class);
        RecyclerView list = materials.findViewById(R.id.recyclerview);
        // The search box is a row of the list itself, so it exists only once the adapter has bound
        // that row.
        Screens.waitFor("the search row shown", () -> list.findViewById(R.id.et_search) != null);
        EditText search = list.findViewById(R.id.et_search);
        search.setText(word);
        // Fires IME_ACTION_SEARCH on the field, the action a keyboard's search key sends, to start
        // the search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Reads the panel's materials field directly. The wait ends only when exactly one result
        // is left and its title starts with the word, so an earlier one-item list does not pass.
        Screens.waitFor("the search", () -> materials.materials.size() == 1 && materials.materials.get(0).getTitle().startsWith(word));
        // The result is the list's last row; scrolling there makes the RecyclerView bind it, and
        // until then findViewHolderForAdapterPosition returns null.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        Screens.waitFor("the found material shown", () -> list.findViewHolderForAdapterPosition(last) != null);
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
    }

    @Test
    public void picksAShapeThenReplacesAndRecoloursItThroughThePager() throws Exception {
        PosterEditors.start(app(), "demo");
        PosterEditorActivity editor = PosterEditors.open(host -> EditorStarter.openByTemplate(host, "test", "T001"));
        PageData page = editor.getEditorController().getSelectedPage();
        // Counted before the pick so the new element is found at index before.
        int before = page.getContentChildren().size();

        editor.findViewById(R.id.img_material).performClick();
        pick(editor, "黄色");
        Screens.waitFor("the shape on the page", () -> page.getContentChildren().size() == before + 1);
        ElementData shape = page.getContentChildren().get(before);
        assertEquals("pshape", shape.getType());
        assertEquals("svg/fbc02d-100x100.svg", shape.getAttrs().getStr("shape"));
        // The added shape becomes the selected element, which is what brings up the material pager
        // below.
        assertSame(shape, editor.getEditorController().getSelectedElement());
        // a square shape's side is two fifths of the canvas' height
        assertTrue(editor.getPosterScrollHeight() > 0);
        // Allows 1 pixel either way: a scroll height of 1000 gives a side of 400.
        assertEquals(editor.getPosterScrollHeight() * 2 / 5, shape.getHeight(), 1f);
        assertEquals(shape.getHeight(), shape.getWidth(), 1f);

        // the selected shape shows the material pager; replace keeps the shape's frame
        Screens.waitFor("the material pager", () -> panel(editor, MaterialPagerBottomView.class) != null);
        // The frame is recorded before the replace so it can be compared after it.
        float left = shape.getLeft();
        float width = shape.getWidth();
        panel(editor, MaterialPagerBottomView.class).findViewById(R.id.replace_image).performClick();
        pick(editor, "紫色");
        // the new shape is written onto the selected element, which stays where it was
        Screens.waitFor("the shape replaced", () -> shape.getAttrs().getStr("shape").equals("svg/8e24aa-100x100.svg"));
        assertEquals(before + 1, page.getContentChildren().size());
        assertEquals(left, shape.getLeft(), 0.5f);
        assertEquals(width, shape.getWidth(), 0.5f);

        // colour: the shape's one colour swapped for a colour of the palette
        panel(editor, MaterialLibBottomView.class).findViewById(R.id.close).performClick(); // back to the pager
        // color_image opens the settings panel, which lists one swatch per colour of the shape;
        // the purple shape has exactly one.
        panel(editor, MaterialPagerBottomView.class).findViewById(R.id.color_image).performClick();
        ViewGroup swatches = panel(editor, MaterialSettingsBottomView.class).findViewById(R.id.layout_material_color);
        Screens.waitFor("the shape's colours", () -> swatches.getChildCount() == 1);
        swatches.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker laid out
        ColorPickerView palette = panel(editor, TextColorPickerBottomView.class).findViewById(R.id.colorPicker);
        // Taps the palette's centre; the colour this picks is read back from the view afterwards,
        // not assumed.
        PosterEditors.tap(palette, palette.getWidth() / 2f, palette.getHeight() / 2f);
        // Drops alpha and formats six lowercase hex digits: 0xff12ab34 becomes #12ab34, the form
        // both checks below compare against.
        String picked = String.format("#%06x", palette.getSelectedColor() & 0xffffff);
        // colorScheme maps the shape's original colour to its replacement, and svgDom has the new
        // fill written into the SVG.
        assertEquals(picked, shape.getAttrs().getMap("colorScheme").get("#8e24aa").toString().toLowerCase());
        assertTrue(shape.getAttrs().getStr("svgDom").toLowerCase().contains("fill=\"" + picked + "\""));
    }
}
