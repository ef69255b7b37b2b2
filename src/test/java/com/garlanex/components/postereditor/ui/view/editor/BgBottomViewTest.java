package com.garlanex.components.postereditor.ui.view.editor;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garlanex.components.EditorStarter;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;

import im.zebra.testing.AppTest;
import im.zebra.testing.PosterEditors;

import java.time.Duration;

import org.junit.Test;

public class BgBottomViewTest extends AppTest {

    @Test
    public void theBackgroundTakesAPickedColour() throws Exception {
        PosterEditors.start(app(), "demo");
        PosterEditorActivity editor = PosterEditors.open(host -> EditorStarter.openByTemplate(host, "test", "T001"));

        editor.findViewById(R.id.background_layout).performClick();
        editor.findViewById(R.id.replace_image).performClick();
        editor.findViewById(R.id.tv_setting).performClick();
        // the panel is laid out on the next frames
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View palette = editor.findViewById(R.id.colorPicker);
        tap(palette, palette.getPaddingLeft() + 1, palette.getPaddingTop() + 1);

        PageData page = editor.getEditorController().getSelectedPage();
        assertEquals("bgcolor", page.getAttrs().getStr("bgpictype"));
        assertEquals("", page.getAttrs().getStr("bgpic"));
        assertEquals("#ffffff", page.getAttrs().getStr("bgcolor").toLowerCase());
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
