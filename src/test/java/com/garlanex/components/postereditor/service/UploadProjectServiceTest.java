/*
 * Checks that choosing to save when leaving a dirty H5 editor hands the save to
 * UploadProjectService. The test reads work W3's version from the backend, marks the editor dirty,
 * presses back and clicks the dialog's second button. At that point the editor must already be
 * finishing and the service start must be recorded. The test then runs the service itself and
 * waits until the service reports W3 as uploaded. Finally it checks that the backend raised the
 * version by one and holds the work's JSON with its pages.
 */
package com.garlanex.components.postereditor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garlanex.components.R;
import com.garlanex.components.api.EditorService;
import com.garlanex.components.api.GetWorkDetailReq;
import com.garlanex.components.api.WorkDetail;
import com.garlanex.components.h5editor.H5Work;
import com.garlanex.components.h5editor.ui.activity.H5EditorActivity;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.view.ResPathUtil;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;

import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Leaving the H5 editor with unsaved changes and choosing to save: the editor closes at once and
 * UploadProjectService saves the work.
 */
public class UploadProjectServiceTest extends AppTest {

    @Test
    public void saveAndExitFromTheH5EditorSavesTheWorkInTheService() throws Exception {
        H5EditorActivity editor = H5Work.open();
        int version = work().getVersion();
        // Marking the editor dirty is what makes leaving it a case of unsaved changes.
        EditorHelper.get(editor).setDirty(true);

        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertTrue(editor.isFinishing());
        Intent upload = shadowOf(app()).getNextStartedService();
        assertEquals(UploadProjectService.class.getName(), upload.getComponent().getClassName());
        // Robolectric records the service start but does not run it, so the service is built from
        // the recorded intent and given one start command.
        UploadProjectService service = Robolectric.buildService(UploadProjectService.class, upload).create().startCommand(0, 1).get();

        Screens.waitFor("the save", () -> service.getUploadedWork("W3") != null);
        WorkDetail saved = work();
        assertEquals(version + 1, saved.getVersion());
        // The work's json_url is a key relative to the picture host, so it is appended to that
        // host to fetch the saved JSON.
        try (Response json = new OkHttpClient().newCall(new Request.Builder().url(ResPathUtil.getPictureUrl() + saved.getJson_url()).build()).execute()) {
            // the work's two pages
            assertEquals(2, new JSONObject(new String(json.body().bytes(), StandardCharsets.UTF_8))
                    .getJSONObject("data").getJSONObject("pdata").getJSONArray("json").length());
        }
    }

    /**
     * Fetches work W3 of user 1001 from the backend, blocking until the reply arrives.
     */
    private static WorkDetail work() {
        return EditorService.Companion.getService().getWorkDetail(new GetWorkDetailReq(1001, "W3")).blockingGet().getData().getWorks();
    }
}
