/*
 * Uploads bytes with MakaUpload for a logged-in account, then fetches them back over plain HTTP by
 * their key and checks that they are unchanged.
 */
package com.garlanex.components.common.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;
import im.zebra.user.data.Login;

import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

public class MakaUploadTest extends AppTest {

    @Test
    public void theFallbackUploadStoresTheBytesUnderTheirKey() throws Exception {
        Screens.start(app());
        // This login's uid and token are what upload takes as its credentials.
        Login login = Screens.login("maka-upload");
        byte[] json = "{\"json\":[]}".getBytes(StandardCharsets.UTF_8);

        // The key becomes the path the image host serves the file under, which the GET below
        // relies on.
        assertTrue(MakaUpload.getInstance().upload(json, "application/json", "works/w1/w1_v2.json",
                String.valueOf(login.getUid()), login.getToken()));

        try (Response response = new OkHttpClient().newCall(
                new Request.Builder().url("https://img1.studio.example/works/w1/w1_v2.json").build()).execute()) {
            assertArrayEquals(json, response.body().bytes());
        }
    }
}
