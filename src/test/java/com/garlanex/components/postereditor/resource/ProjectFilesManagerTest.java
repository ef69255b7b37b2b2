/*
 * Exercises the poster editor's project file manager through three paths: decoding a kept image,
 * downloading a remote file the server lacks, and replacing an image under an id with no
 * extension. For each test, files() starts the editor on template T001 and takes the manager from
 * its controller. Loads report through ResourceCallback, so each test records the outcome in a
 * one-element array and polls it with Screens.waitFor.
 */
package com.garlanex.components.postereditor.resource;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.garlanex.components.EditorStarter;
import com.garlanex.components.postereditor.resource.loader.ResourceCallback;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;
import im.zebra.testing.PosterEditors;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class ProjectFilesManagerTest extends AppTest {

    /** The files of the poster editor open on template T001. */
    private ProjectFilesManager files() throws InterruptedException {
        PosterEditors.start(app(), "demo");
        return PosterEditors.open(host -> EditorStarter.openByTemplate(host, "test", "T001"))
                .getEditorController().getFileManager();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aKeptPictureThatIsNoPictureEndsInAnError() throws Exception {
        ProjectFilesManager files = files();
        // Writes text bytes at the path the manager uses for notes.png, so the load of a URL
        // ending in notes.png meets a file that cannot be decoded and is expected to call onError.
        Files.write(new File(files.getImageAbsPath("notes.png")).toPath(), "no picture".getBytes(StandardCharsets.UTF_8));
        // A final array lets the anonymous callback set the flag that the wait below polls.
        boolean[] failed = {false};
        files.loadImage("https://img1.studio.example/img/notes.png", 0, null, new ResourceCallback<Bitmap>() {
            @Override
            public void onComplete(Bitmap resource) {
            }

            @Override
            public void onError(String msg, int code) {
                failed[0] = true;
            }
        });
        // Passes only once onError has run, since onComplete leaves the flag false.
        Screens.waitFor("the error", () -> failed[0]);
    }

    @Test
    public void aPictureTheServerHasNotGivesNoFile() throws Exception {
        ProjectFilesManager files = files();
        String url = "https://img1.studio.example/img/missing.png";
        // Starts as a sentinel so the wait can tell "no callback yet" apart from a null file or an
        // error message.
        Object[] got = {"nothing yet"};
        files.loadRemoteFile(url, new ResourceCallback<File>() {
            @Override
            public void onComplete(File resource) {
                got[0] = resource;
            }

            @Override
            public void onError(String msg, int code) {
                got[0] = msg;
            }
        });
        Screens.waitFor("the download to end", () -> !"nothing yet".equals(got[0]));
        // The expected outcome is onComplete with null, not onError, and no file left at the URL's
        // local path.
        assertNull(got[0]);
        assertFalse(files.getImageFile(url).exists());
    }

    @Test
    public void aPictureWhoseIdHasNoExtensionIsReplaced() throws Exception {
        ProjectFilesManager files = files();
        String id = files.replaceImage("picture", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The returned id is expected to stay free of a dot, with a file at its absolute path.
        assertFalse(id.contains("."));
        assertTrue(new File(files.getImageAbsPath(id)).exists());
    }
}
