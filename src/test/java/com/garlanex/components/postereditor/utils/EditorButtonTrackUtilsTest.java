/*
 * Robolectric test that the poster editor counts presses of its toolbar buttons against its work.
 * It opens template T001, waits until the project has an event id, presses several buttons (one of
 * them twice) and reads the counts back as one JSON object from shared preferences, checking the
 * work id and each button's total.
 */
package com.garlanex.components.postereditor.utils;

import static org.junit.Assert.assertEquals;

import android.text.TextUtils;

import com.garlanex.components.EditorStarter;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;
import com.garlanex.components.util.preference.SPUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;
import im.zebra.testing.PosterEditors;

import org.junit.Test;

public class EditorButtonTrackUtilsTest extends AppTest {

    @Test
    public void theEditorsButtonsAreCountedForItsWork() throws Exception {
        PosterEditors.start(app(), "demo");
        PosterEditorActivity editor = PosterEditors.open(host -> EditorStarter.openByTemplate(host, "test", "T001"));
        // counting starts once the template's work is created
        Screens.waitFor("the work", () -> !TextUtils.isEmpty(editor.getEditorController().getProject().getEventId()));

        editor.findViewById(R.id.background_layout).performClick();
        editor.findViewById(R.id.img_material).performClick();
        // Pressed a second time so add_material must read 2, showing that repeated presses add up.
        editor.findViewById(R.id.img_material).performClick();
        editor.findViewById(R.id.img_image).performClick();
        editor.findViewById(R.id.add_template_layout).performClick();

        // All counters are kept in one JSON string under this preference key; with nothing saved
        // the empty default parses to JSON null and getAsJsonObject throws, failing the test.
        JsonObject counts = JsonParser.parseString(SPUtil.getValue("EditorButtonTrackUtils", "",
                "EditorButtonTrackUtils", false)).getAsJsonObject();
        // The stored work_id ties the counts to the event id of the work the editor created.
        assertEquals(editor.getEditorController().getProject().getEventId(), counts.get("work_id").getAsString());
        assertEquals(1, counts.get("replace_background").getAsInt());
        assertEquals(2, counts.get("add_material").getAsInt());
        assertEquals(1, counts.get("add_photo").getAsInt());
        assertEquals(1, counts.get("replace_model").getAsInt());
        // add_text was never pressed yet its key holds 0.
        assertEquals(0, counts.get("add_text").getAsInt());
    }
}
