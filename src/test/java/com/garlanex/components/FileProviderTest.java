package com.garlanex.components;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import androidx.core.content.FileProvider;

import im.zebra.testing.AppTest;

import java.io.File;

import org.junit.Test;

/** The manifest's FileProvider serves both authorities the code asks it for. */
public class FileProviderTest extends AppTest {

    @Test
    public void aWorksPictureForWeChatAndTheCamerasVideoForTheEditor() {
        File picture = new File(app().getCacheDir(), "work.png");
        assertEquals("content://com.garlanex.components.fileprovider/cache/work.png",
                FileProvider.getUriForFile(app(), "com.garlanex.components.fileprovider", picture).toString());
        // BgBottomView.getVideoCameraOut's file in the public Download folder, which is in external
        // storage on a device (Robolectric gives public folders a directory of their own)
        File video = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/1.mp4");
        assertEquals("content://com.garlanex.app.fileprovider/external/Download/1.mp4",
                FileProvider.getUriForFile(app(), "com.garlanex.app.fileprovider", video).toString());
    }
}
