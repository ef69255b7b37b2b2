/*
 * Robolectric tests that drive the poster editor's page-background panel on template T001 with
 * clicks, then read the selected page's attributes to see what the panel wrote.
 * openBackgroundPanel brings the panel up, and each test then switches tab, lets the main looper
 * run so the panel can lay out or load, taps an entry and asserts on bgpictype, bgpic and bgcolor.
 * The texture test also draws the page render into a bitmap and compares one pixel with the
 * expected colour, allowing a small difference per channel.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.EditorStarter;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.render.PageRender;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;
import im.zebra.testing.PosterEditors;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class BgBottomViewTest extends AppTest {

    /** The poster editor on template T001 with the page background's panel (BgBottomView) shown. */
    private PosterEditorActivity openBackgroundPanel() throws InterruptedException {
        PosterEditors.start(app(), "demo");
        PosterEditorActivity editor = PosterEditors.open(host -> EditorStarter.openByTemplate(host, "test", "T001"));
        editor.findViewById(R.id.background_layout).performClick();
        editor.findViewById(R.id.replace_image).performClick();
        return editor;
    }

    @Test
    public void theBackgroundTakesAPickedColour() throws Exception {
        PosterEditorActivity editor = openBackgroundPanel();
        // tv_setting switches the panel to its colour palette, which has no size until a layout
        // pass has run; the one-second idle below gives it that pass.
        editor.findViewById(R.id.tv_setting).performClick();
        // the panel is laid out on the next frames
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View palette = editor.findViewById(R.id.colorPicker);
        // Taps one pixel inside the padding's top-left corner, where the test expects the palette
        // to hold #ffffff.
        PosterEditors.tap(palette, palette.getPaddingLeft() + 1, palette.getPaddingTop() + 1);

        PageData page = editor.getEditorController().getSelectedPage();
        // A picked colour sets the type to bgcolor and empties bgpic, so the page keeps no picture
        // from before.
        assertEquals("bgcolor", page.getAttrs().getStr("bgpictype"));
        assertEquals("", page.getAttrs().getStr("bgpic"));
        // Lowercased so the check passes whichever case the stored hex digits use.
        assertEquals("#ffffff", page.getAttrs().getStr("bgcolor").toLowerCase());
    }

    /**
     * NATIVE graphics give Canvas drawing and getPixel real pixels, which the texture check below
     * reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBackgroundTakesAPickedTexture() throws Exception {
        PosterEditorActivity editor = openBackgroundPanel();
        editor.findViewById(R.id.tv_texture).performClick();
        // the textures come from the backend, and are laid out on the next frames
        RecyclerView textures = editor.findViewById(R.id.layout_texture).findViewById(R.id.recycler);
        // waitFor polls this condition, and each poll advances the main looper by 50 ms so the
        // backend reply and the layout can go on; a holder at position 0 means the first texture
        // cell exists.
        Screens.waitFor("the textures", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return textures.findViewHolderForAdapterPosition(0) != null;
        });
        textures.findViewHolderForAdapterPosition(0).itemView.performClick();

        PageData page = editor.getEditorController().getSelectedPage();
        assertEquals("texture", page.getAttrs().getStr("bgpictype"));
        assertEquals("img/d7ccc8-200x200.png", page.getAttrs().getStr("bgpic"));
        // the page shows the texture where no element covers it (below the picture)
        PageRender render = editor.getEditorController().getSelectPageRender();
        Screens.waitFor("the texture to show", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Each poll draws the whole render into a fresh ARGB_8888 bitmap of the render's own
            // size, so it sees the current state of the page.
            Bitmap shown = Bitmap.createBitmap(render.getWidth(), render.getHeight(), Bitmap.Config.ARGB_8888);
            render.draw(new Canvas(shown));
            // Samples the horizontal centre, nine tenths of the way down: a 1000-pixel-high render
            // gives row 900. The expected colour is the hex in the texture's file name.
            return close(shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 9 / 10), 0xd7ccc8);
        });
    }

    /** The app decodes pictures as RGB_565, which keeps 5 or 6 bits of each channel. */
    private static boolean close(int pixel, int rgb) {
        // Shifts 0, 8 and 16 check blue, green and red and skip alpha; each channel may differ by
        // up to 8, so 0xd7 against 0xd0 passes (7) and against 0xce fails (9).
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((pixel >> shift & 0xff) - (rgb >> shift & 0xff)) > 8) {
                return false;
            }
        }
        return true;
    }
}
