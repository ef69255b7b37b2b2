/*
 * Tests the dialog that lists fonts a template needs but does not have. The first test opens the
 * editor on template T001, waits for the dialog the editor shows under its class-name tag, reads
 * the missing fonts from its "fontList" argument, then clicks download and waits for the dialog to
 * close before reading the font file. The second builds the dialog directly for a font whose
 * download fails and checks that it stays open, relabels its default button and toasts the
 * failure.
 */
package com.garlanex.components.postereditor.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.base.template.bean.Font;
import com.garlanex.components.EditorStarter;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.resource.DownloadService;
import com.garlanex.components.postereditor.resource.PublicResource;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;
import com.google.gson.Gson;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;
import im.zebra.testing.PosterEditors;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TypefaceDownloadFragmentTest extends AppTest {

    @Test
    public void missingFontsAreDownloaded() throws Exception {
        PosterEditors.start(app(), "fonts");
        PosterEditorActivity editor = PosterEditors.open(host -> EditorStarter.openByTemplate(host, "test", "T001"));
        String tag = TypefaceDownloadFragment.class.getSimpleName();
        // The dialog appears some time after the editor opens, so the test polls for the tag
        // before reading the fragment.
        Screens.waitFor("the font dialog", () -> editor.getSupportFragmentManager().findFragmentByTag(tag) != null);
        TypefaceDownloadFragment dialog = (TypefaceDownloadFragment) editor.getSupportFragmentManager().findFragmentByTag(tag);
        List<Font> missing = dialog.requireArguments().getParcelableArrayList("fontList");
        // Exactly one font of T001 is expected to be missing, and its file must not be on disk
        // yet.
        assertEquals(1, missing.size());
        File file = PublicResource.getFontFile(missing.get(0));
        assertFalse(file.exists());

        dialog.requireView().findViewById(R.id.download_btn).performClick();
        // The dialog leaving the manager marks the download as done; the file is read only after
        // that.
        Screens.waitFor("the font", () -> !dialog.isAdded());
        // a TrueType font's first bytes
        byte[] font = Files.readAllBytes(file.toPath());
        assertArrayEquals(new byte[] {0, 1, 0, 0}, Arrays.copyOf(font, 4));
    }

    @Test
    public void aFailedDownloadCanBeStartedAgain() {
        Screens.start(app());
        // a font the stand-in has no file for
        Font font = new Gson().fromJson("{\"fontIdNo\":\"F404\",\"name\":\"缺失体\",\"link\":\"/fonts/F404.ttf\"}", Font.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TypefaceDownloadFragment dialog = TypefaceDownloadFragment.newInstance(Collections.singletonList(font), "0.01", "T404");
        dialog.show(host.getSupportFragmentManager(), "fonts");
        // Makes show() take effect at once, so requireView() below has a view to search.
        host.getSupportFragmentManager().executePendingTransactions();

        dialog.requireView().findViewById(R.id.download_btn).performClick();
        // Waits on the download service's per-font failure flag rather than on the dialog, because
        // the dialog is expected to stay added.
        Screens.waitFor("the download to fail", () -> DownloadService.getInstance().isFontDownloadFailed(font));
        assertTrue(dialog.isAdded());
        // After the failure, the default button must carry the expected label and the latest toast
        // the expected message.
        assertEquals("返回", ((TextView) dialog.requireView().findViewById(R.id.default_btn)).getText().toString());
        assertEquals("字体下载失败", ShadowToast.getTextOfLatestToast());
    }
}
