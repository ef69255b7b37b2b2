/*
 * Checks both ways ImageLoader delivers a picture from the backend: into an ImageView, and as a
 * Bitmap from download(). Each result is checked by its width and by the colour of its centre
 * pixel.
 */
package com.common.imageloader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import im.zebra.store.Screens;
import im.zebra.testing.AppTest;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ImageLoaderTest extends AppTest {

    @Test
    public void aPictureOfTheBackendLoadsIntoItsView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        // The view is laid out at 24 by 24 pixels, the size the width assertion below expects.
        activity.setContentView(view, new ViewGroup.LayoutParams(24, 24));

        ImageLoader.with(activity).load("https://img1.studio.example/img/ff0000-24x24.png").into(view);
        // Loading is asynchronous, so the test polls until the view's drawable has become a
        // BitmapDrawable.
        Screens.waitFor("the picture", () -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap picture = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(24, picture.getWidth());
        // (12, 12) is the centre of the 24 by 24 picture.
        assertEquals(Color.RED, picture.getPixel(12, 12));

        // download() is waited for off the main thread, as its callers do
        Future<Bitmap> download = Executors.newSingleThreadExecutor().submit(() ->
                ImageLoader.with(activity).load("https://img1.studio.example/img/0000ff-8x6.png").download().get());
        // waitFor polls until the Future completes, so download.get() below returns without
        // blocking. (4, 3) is the centre of the 8 by 6 result.
        Screens.waitFor("the download", download::isDone);
        Bitmap downloaded = download.get();
        assertEquals(8, downloaded.getWidth());
        assertEquals(Color.BLUE, downloaded.getPixel(4, 3));
    }
}
