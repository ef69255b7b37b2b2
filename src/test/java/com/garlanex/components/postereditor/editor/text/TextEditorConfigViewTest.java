/*
 * Drives the poster editor's text panels under Robolectric: adds a text, then sets its content,
 * size, letter spacing, colour and font through the bottom drawer, and edits a page's text in the
 * rich text editor. Activities the editor starts for result are built by hand from the recorded
 * intent, and their results are passed back with receiveResult. The last test makes the team-fonts
 * request fail and still expects the rich editor's font list to fill.
 */
package com.garlanex.components.postereditor.editor.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.EditorStarter;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.ui.view.text.TextOperationsBottomView;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;
import com.garlanex.components.postereditor.ui.view.editor.TextColorPickerBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextCombinationBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextIntervalBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextSizeBottomView;
import com.garlanex.components.postereditor.ui.view.editor.TextWordStyleBottomViewTwo;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;
import im.zebra.testing.PosterEditors;
import im.zebra.testing.StandInBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

public class TextEditorConfigViewTest extends AppTest {

    /** The panel of this type the bottom drawer shows, laid out on a phone-sized screen. */
    private static <T extends View> T panel(PosterEditorActivity editor, Class<T> type) {
        // Runs pending main-looper work so the drawer shows the effect of the last click before it
        // is searched.
        ShadowLooper.idleMainLooper();
        ViewGroup bottom = editor.findViewById(R.id.layout_editor_drawer_bottom);
        // Measures and lays out the drawer by hand at 720 wide and up to 1280 high, so its views
        // have sizes for taps and lists can bind holders.
        bottom.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        bottom.layout(0, 0, 720, bottom.getMeasuredHeight());
        // Searched from the last child down, so the topmost panel of that type wins when several
        // are stacked.
        for (int i = bottom.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(bottom.getChildAt(i))) {
                return type.cast(bottom.getChildAt(i));
            }
        }
        throw new AssertionError("the drawer shows no " + type.getSimpleName());
    }

    @Test
    public void addsTextAndEditsItThroughTheTextPanels() throws Exception {
        PosterEditors.start(app(), "text");
        PosterEditorActivity editor = PosterEditors.open(host -> EditorStarter.openByBlank(host, "test", 330, 3));
        EditorController controller = editor.getEditorController();

        // add text: the text panel's first row, then the text typed in EditTextActivity
        editor.findViewById(R.id.img_text).performClick();
        RecyclerView list = panel(editor, TextCombinationBottomView.class).findViewById(R.id.recyclerview);
        // Row 0's add_text adds a ptext element, selects it and starts the typing screen for
        // result.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_text).performClick();
        ElementData text = controller.getSelectedElement();
        assertEquals("ptext", text.getType());
        ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(5558, edit.requestCode);
        Activity typing = Robolectric.buildActivity(EditTextActivity.class, edit.intent).setup().get();
        ((TextView) typing.findViewById(R.id.edit_text)).setText("新年好");
        typing.findViewById(R.id.confirm).performClick();
        // The typed text reaches the element only once the result is passed back to the editor.
        shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(typing).getResultIntent());
        assertEquals("新年好", text.getAttrs().getStr("con"));

        // size
        panel(editor, TextOperationsBottomView.class).findViewById(R.id.size).performClick();
        TextSizeBottomView size = panel(editor, TextSizeBottomView.class);
        ((TextView) size.findViewById(R.id.textsize)).setText("36");
        size.findViewById(R.id.done).performClick();
        // typed in the project's units, kept in the page's as shown
        float scale = text.getPageData().getPageWidth() / controller.getProject().getPageWidth();
        // With a page 320 wide and a project 640 wide, scale is 0.5, so 36 is stored as 18 and 18
        // / 0.5 gives 36 again; the delta 1 / scale allows for the stored int's rounding.
        assertEquals(36, text.getAttrs().getInt("ftsize") / scale, 1 / scale);

        // letter spacing: a touch at the slider's middle
        panel(editor, TextOperationsBottomView.class).findViewById(R.id.space).performClick();
        View spacing = panel(editor, TextIntervalBottomView.class).findViewById(R.id.progress_spacing);
        // A tap at the middle of the slider must leave a positive letterSpacing.
        PosterEditors.tap(spacing, spacing.getWidth() / 2f, spacing.getHeight() / 2f);
        assertTrue(text.getAttrs().getFloat("letterSpacing", 0) > 0);

        // colour: a colour of the palette
        panel(editor, TextOperationsBottomView.class).findViewById(R.id.color).performClick();
        ColorPickerView palette = panel(editor, TextColorPickerBottomView.class).findViewById(R.id.colorPicker);
        PosterEditors.tap(palette, palette.getWidth() / 2f, palette.getHeight() / 2f);
        assertNotEquals("#222222", text.getAttrs().getStr("ftcolor"));
        // The stored colour must match the picker's selection as six lowercase hex digits; the &
        // 0xffffff drops the alpha byte, so 0xff2a9d8f gives #2a9d8f.
        assertEquals(String.format("#%06x", palette.getSelectedColor() & 0xffffff), text.getAttrs().getStr("ftcolor").toLowerCase());

        // font: a font of the library, downloaded from the font host when picked
        panel(editor, TextOperationsBottomView.class).findViewById(R.id.font).performClick();
        RecyclerView fonts = panel(editor, TextWordStyleBottomViewTwo.class).findViewById(R.id.recyclerview);
        // More than one item means the font library has loaded.
        Screens.waitFor("the font library", () -> fonts.getAdapter().getItemCount() > 1);
        // Starts at row 0 and moves past leading rows of view type 1 to reach the first font.
        int row = 0;
        while (fonts.getAdapter().getItemViewType(row) == 1) {
            row++; // a group's name
        }
        // An exact 720 by 1280 layout makes the list bind the chosen row's holder before it is
        // clicked.
        fonts.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        fonts.layout(0, 0, 720, 1280);
        fonts.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The pick completes only once fontTag starts with F0, so the test waits for it.
        Screens.waitFor("the font", () -> text.getAttrs().getStr("fontTag").startsWith("F0"));
    }

    @Test
    public void theRichTextEditorEditsATextOfThePage() throws Exception {
        PosterEditors.start(app(), "demo");
        PosterEditorActivity editor = PosterEditors.open(host -> EditorStarter.openByTemplate(host, "test", "T001"));
        EditorController controller = editor.getEditorController();
        // The text edited is the first content child of template T001's page.
        ElementData text = controller.getSelectedPage().getContentChildren().get(0);
        controller.selectElement(text);
        controller.editText(text, false);

        // the text editor's style button asks for the rich text editor
        ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
        Activity typing = Robolectric.buildActivity(EditTextActivity.class, edit.intent).setup().get();
        // text_style returns a result that makes the editor start the rich editor, recognised here
        // by request code 5559.
        typing.findViewById(R.id.text_style).performClick();
        shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(typing).getResultIntent());
        ShadowActivity.IntentForResult rich = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(5559, rich.requestCode);

        Activity styling = Robolectric.buildActivity(EditRichTextActivity.class, rich.intent).setup().get();
        TextView field = styling.findViewById(R.id.edit);
        // The rich editor opens with the element's current text.
        assertEquals("春节快乐海报", field.getText().toString());
        ((EditText) field).getText().append("！");
        styling.findViewById(R.id.confirm).performClick();
        shadowOf(editor).receiveResult(rich.intent, Activity.RESULT_OK, shadowOf(styling).getResultIntent());
        String con = controller.getSelectedElement().getAttrs().getStr("con");
        // The content is checked with contains, so only the edited words need to appear in con.
        assertTrue(con, con.contains("春节快乐海报！"));
    }

    @Test
    public void theRichTextEditorListsTheFontsWhenTheTeamFontsFail() throws Exception {
        PosterEditors.start(app(), "demo");
        PosterEditorActivity editor = PosterEditors.open(host -> EditorStarter.openByTemplate(host, "test", "T001"));
        EditorController controller = editor.getEditorController();
        controller.selectElement(controller.getSelectedPage().getContentChildren().get(0));
        controller.editText(controller.getSelectedElement(), false);
        ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
        Activity typing = Robolectric.buildActivity(EditTextActivity.class, edit.intent).setup().get();
        typing.findViewById(R.id.text_style).performClick();
        // The same steps as the previous test bring the editor to the point where it has asked for
        // the rich editor.
        shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(typing).getResultIntent());

        // failing has the backend answer this path with 500 until it is closed, so the team-font
        // request fails while the rich editor opens; closing it at the end of the try restores the
        // path.
        try (AutoCloseable noTeamFonts = StandInBackend.failing("/v5/api/v5/brand_fonts")) {
            Activity styling = Robolectric.buildActivity(EditRichTextActivity.class,
                    shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
            styling.findViewById(R.id.font).performClick();
            ViewGroup panel = styling.findViewById(R.id.bottom_option);
            RecyclerView fonts = panel.getChildAt(0).findViewById(R.id.recyclerview);
            // The font button fills bottom_option with a panel whose list must still gain more
            // than one item.
            Screens.waitFor("the font list", () -> fonts.getAdapter().getItemCount() > 1);
        }
    }
}
