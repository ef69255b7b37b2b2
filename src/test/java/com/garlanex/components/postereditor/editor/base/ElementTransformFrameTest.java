/*
 * Drives the poster editor's canvas with synthetic touch events sent to the window's decor view,
 * the way a finger would. drag sends a down, five moves and an up, then idles for a second so the
 * gesture's work can land. The test taps the picture's centre, drags it left and down, pulls its
 * bottom-right handle outward and drags its top-right handle down. Handle points are the transform
 * frame's screen position plus its draw rect, inset by 5 pixels so each touch falls inside the
 * corner.
 */
package com.garlanex.components.postereditor.editor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garlanex.components.EditorStarter;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;

import im.zebra.testing.AppTest;
import im.zebra.testing.PosterEditors;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The poster editor's canvas by touch: a tap selects a picture, a drag moves it, its corner handles scale and rotate it. */
@Config(qualifiers = "w360dp-h780dp")
public class ElementTransformFrameTest extends AppTest {

    /** A finger put down at x, y of the screen, moved by dx, dy in five steps and lifted. */
    private static void drag(PosterEditorActivity editor, float x, float y, float dx, float dy) {
        View screen = editor.getWindow().getDecorView();
        // All events share this down time; each move is 20 ms later than the one before, and the
        // up comes at 120 ms.
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // At step i the finger has gone i fifths of the way; with dx -40 the x offsets are -8,
            // -16, -24, -32 and -40.
            screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // A full second of idling runs delayed work posted during the gesture before the test
        // reads the element.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aTapSelectsAPictureThatADragMovesAndItsHandlesScaleAndRotate() throws Exception {
        PosterEditors.start(app(), "demo");
        PosterEditorActivity editor = PosterEditors.open(host -> EditorStarter.openByTemplate(host, "test", "T001"));
        EditorController controller = editor.getEditorController();
        ElementData picture = controller.getSelectedPage().getContentChildren().get(1);
        assertEquals("pic", picture.getType());
        // Child 1 of the element layout is taken as the view for content child 1, the picture.
        View render = controller.getSelectPageRender().getElementLayout().getChildAt(1);
        int[] at = new int[2];
        render.getLocationOnScreen(at);
        // The centre of the picture's view in screen coordinates.
        float x = at[0] + render.getWidth() / 2f;
        float y = at[1] + render.getHeight() / 2f;

        // A drag of zero length acts as a tap.
        drag(editor, x, y, 0, 0);
        assertSame(picture, controller.getSelectedElement());

        float left = picture.getLeft();
        float top = picture.getTop();
        drag(editor, x, y, -40, 40);
        // Moved by -40, 40, so left must decrease and top increase; only the direction is checked.
        assertTrue(picture.getLeft() + " < " + left, picture.getLeft() < left);
        assertTrue(picture.getTop() + " > " + top, picture.getTop() > top);

        ElementTransformFrame frame = controller.getTransformFrame();
        float width = picture.getWidth();
        // Read again after the move, since the frame follows the picture.
        frame.getLocationOnScreen(at);
        RectF box = frame.getDrawRect();
        // A point 5 pixels inside the bottom-right corner is pulled 30 outward on both axes.
        drag(editor, at[0] + box.right - 5, at[1] + box.bottom - 5, 30, 30);
        assertTrue(picture.getWidth() + " > " + width, picture.getWidth() > width);

        // Read again because scaling changed the frame's rect.
        frame.getLocationOnScreen(at);
        box = frame.getDrawRect();
        drag(editor, at[0] + box.right - 5, at[1] + box.top + 5, 0, 60);
        // With a delta of 0.5, any rotate further than 0.5 from zero passes.
        assertNotEquals(0f, picture.getAttrs().getFloat("rotate", 0f), 0.5f);
    }
}
