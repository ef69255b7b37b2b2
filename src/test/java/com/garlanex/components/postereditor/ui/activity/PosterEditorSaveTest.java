/*
 * Saves a template-based poster twice through the export button and checks the backend after each
 * save. A store activity opens the template, and the editor is built from the intent it starts.
 * The save helper taps export, waits for PosterExportActivity to be started, then asks the backend
 * for the work by the presenter's work id. The first save must give version 2 with two content
 * elements on the first page, https addresses for the thumbnail and snapshot, a 640-pixel-wide
 * snapshot and a font that loads. Removing the text and saving again must keep the works id, raise
 * the version to 3 and leave one element.
 */
package com.garlanex.components.postereditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.garlanex.components.EditorContentProvider;
import com.garlanex.components.EditorStarter;
import com.garlanex.components.R;
import com.garlanex.components.api.EditorService;
import com.garlanex.components.api.GetWorkDetailReq;
import com.garlanex.components.api.WorkDetail;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.preview.PosterExportActivity;
import com.garlanex.components.view.ResPathUtil;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;
import im.zebra.user.data.Login;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The poster editor's save (EditorSavePresenter, ProjectLastImageSaveAction, ProjectManager):
 * the work is made on the backend, its JSON and snapshot uploaded, its version raised each time.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterEditorSaveTest extends AppTest {

    @Test
    public void savingANewPosterMakesTheWorkAndSavingAgainRaisesItsVersion() throws Exception {
        Screens.start(app());
        Login login = Screens.login("editor-save");
        EditorContentProvider.INSTANCE.onCreate(app());
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain AppCompatActivity stands as the screen that opens the editor, and the intent it
        // records is used to build the real editor.
        Activity store = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EditorStarter.openByTemplate(store, "test", "T001");
        // Peeking leaves the intent in place for getNextStartedActivity just below.
        waitFor("the editor", () -> shadowOf(store).peekNextStartedActivity() != null);
        PosterEditorActivity editor = Robolectric.buildActivity(PosterEditorActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();

        WorkDetail saved = save(editor, login);
        assertEquals(2, saved.getVersion());
        JSONObject json = new JSONObject(new String(get(saved.getJson_url()), StandardCharsets.UTF_8));
        assertEquals(2, json.getJSONObject("data").getJSONObject("pdata").getJSONArray("json").getJSONObject(0)
                .getJSONArray("content").length());
        // my works load the work's pictures by their addresses
        assertTrue(saved.getThumb(), saved.getThumb().startsWith("https://"));
        byte[] snapshot = get(saved.getFirst_img());
        assertTrue(saved.getFirst_img(), saved.getFirst_img().startsWith("https://"));
        assertEquals(640, BitmapFactory.decodeByteArray(snapshot, 0, snapshot.length).getWidth());
        // the text's font, cropped for the text when saved, is a font that loads
        String fontUrl = json.getJSONObject("data").getJSONObject("pdata").getJSONArray("json").getJSONObject(0)
                .getJSONArray("content").getJSONObject(0).getString("fontUrl");
        File font = new File(editor.getCacheDir(), "saved.ttf");
        Files.write(font.toPath(), get(fontUrl));
        assertNotEquals(Typeface.DEFAULT, Typeface.createFromFile(font));

        // an edit: the text goes
        PageData page = editor.getEditorController().getProjectData().getPages().get(0);
        // Removing the page's first content child leaves one element, which the second save's JSON
        // must show.
        editor.getEditorController().removeElement(page.getContentChildren().get(0));
        WorkDetail again = save(editor, login);
        // The same works id shows that the second save updates the existing work rather than
        // making a new one.
        assertEquals(saved.getWorks_id(), again.getWorks_id());
        assertEquals(3, again.getVersion());
        assertEquals(1, new JSONObject(new String(get(again.getJson_url()), StandardCharsets.UTF_8)).getJSONObject("data").getJSONObject("pdata")
                .getJSONArray("json").getJSONObject(0).getJSONArray("content").length());
    }

    /**
     * Taps export, which saves the poster, and waits for the export screen the save opens; returns
     * the work as the backend has it.
     */
    private static WorkDetail save(PosterEditorActivity editor, Login login) {
        editor.findViewById(R.id.preview).performClick();
        // Peeking keeps the intent for the component check that follows.
        waitFor("the save", () -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent export = shadowOf(editor).getNextStartedActivity();
        assertEquals(export.toString(), new ComponentName(editor, PosterExportActivity.class), export.getComponent());
        // The works id is read from the presenter's saved project model and must be set once the
        // save has run.
        String worksId = editor.getEditorSavePresenter().getSavedMyProjectModel().getWorkId();
        assertNotNull(worksId);
        return EditorService.Companion.getService().getWorkDetail(new GetWorkDetailReq(login.getUid(), worksId))
                .blockingGet().getData().getWorks();
    }

    private static byte[] get(String key) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(key.startsWith("http") ? key : ResPathUtil.getPictureUrl() + key).build()).execute()) {
            return response.body().bytes();
        }
    }

    /**
     * Polls the condition while moving the main looper forward 50 ms on each try, so posted and
     * delayed messages run between checks.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
        Screens.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
