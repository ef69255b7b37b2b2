/*
 * Robolectric tests of the file helpers in IOUtils and FileUtil against the test environment's
 * real file system. One writes, rewrites, streams, copies and reads text files in an app
 * sub-folder, marks it with .nomedia and deletes the whole folder. The other saves a list under a
 * name, reads it back and reads a name that was never saved.
 */
package com.garlanex.components.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garlanex.components.util.AppConfig;
import com.garlanex.components.util.utils.file.IOUtils;

import im.zebra.testing.AppTest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class FileRoundTripTest extends AppTest {

    @Test
    public void textWrittenToAFileReadsBackAndTheStreamsAreClosed() throws IOException {
        File folder = new File(AppConfig.getInstance().getAppSubFolder("editor/project-1/"));
        File draft = new File(folder, "draft.json");
        // Non-ASCII text makes the round trip fail if writing and reading use different charsets.
        String text = "{\"title\":\"海报\",\"pages\":[1,2]}";

        IOUtils.writeToFile(text, draft);
        assertEquals(text, IOUtils.readFileAsString(draft));
        // The shorter second write must replace the file, not overwrite only its start, or the
        // read would keep the tail of the longer text; it is also read through the String-path
        // overload.
        IOUtils.writeToFile("short", draft);
        assertEquals("short", IOUtils.readFileAsString(draft.getPath()));

        boolean[] closed = {false};
        // The subclass records close so the test can see that writeStream closes the input it was
        // given.
        InputStream in = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)) {
            @Override
            public void close() throws IOException {
                closed[0] = true;
                super.close();
            }
        };
        File copy = new File(folder, "copy.json");
        IOUtils.writeStream(in, new FileOutputStream(copy));
        assertTrue(closed[0]);
        File second = new File(folder, "second.json");
        IOUtils.copy(copy, second);
        assertEquals(text, IOUtils.readFileAsString(second));

        IOUtils.createNoMediaFile(folder);
        assertTrue(IOUtils.fileExists(new File(folder, ".nomedia").getPath()));
        // In this test fileExists returns false for the folder itself.
        assertFalse(IOUtils.fileExists(folder.getPath()));

        assertTrue(FileUtil.checkFileIsExits(folder.getPath()));
        // deleteFile removes the folder together with its .nomedia, draft, copy and second files,
        // which folder.exists() then confirms.
        assertTrue(FileUtil.deleteFile(folder.getPath()));
        assertFalse(folder.exists());
    }

    @Test
    public void savedObjectsReadBackUnderTheirName() {
        ArrayList<String> pages = new ArrayList<>(Arrays.asList("cover", "page-2"));
        assertTrue(FileUtil.saveObject(pages, "formatModel"));
        // The list read back equals the saved one element by element; a name that was never saved
        // gives null.
        assertEquals(pages, FileUtil.readObject("formatModel"));
        assertNull(FileUtil.readObject("never-saved"));
    }
}
