/*
 * Checks that opening a template whose font is not on the device shows TypefaceDownloadFragment,
 * and that its download button fetches the font. The test waits for the fragment under its
 * class-name tag and reads the one missing Font from its fontList argument, checking that the
 * font's file is absent. After the click it waits for the dialog to go, then reads the downloaded
 * file.
 */
package com.garlanex.components.postereditor.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.common.base.template.bean.Font;
import com.garlanex.components.EditorStarter;
import com.garlanex.components.R;
import com.garlanex.components.postereditor.resource.PublicResource;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;
import im.zebra.testing.PosterEditors;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TypefaceDownloadFragmentTest extends AppTest {

    @Test
    public void missingFontsAreDownloaded() throws Exception {
        PosterEditors.start(app(), "fonts");
        PosterEditorActivity editor = PosterEditors.open(host -> EditorStarter.openByTemplate(host, "test", "T001"));
        String tag = TypefaceDownloadFragment.class.getSimpleName();
        // The dialog appears only some time after the editor opens, so the test polls the fragment
        // manager for the tag.
        Screens.waitFor("the font dialog", () -> editor.getSupportFragmentManager().findFragmentByTag(tag) != null);
        TypefaceDownloadFragment dialog = (TypefaceDownloadFragment) editor.getSupportFragmentManager().findFragmentByTag(tag);
        List<Font> missing = dialog.requireArguments().getParcelableArrayList("fontList");
        assertEquals(1, missing.size());
        File file = PublicResource.getFontFile(missing.get(0));
        assertFalse(file.exists());

        dialog.requireView().findViewById(R.id.download_btn).performClick();
        // The test treats the dialog leaving as the end of the download before reading the file.
        Screens.waitFor("the font", () -> !dialog.isAdded());
        // a TrueType font's first bytes
        byte[] font = Files.readAllBytes(file.toPath());
        assertArrayEquals(new byte[] {0, 1, 0, 0}, Arrays.copyOf(font, 4));
    }
}
