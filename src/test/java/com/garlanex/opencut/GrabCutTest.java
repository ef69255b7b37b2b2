package com.garlanex.opencut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

import java.util.Random;

import im.zebra.testing.AppTest;

/**
 * The cut-out (GrabCutActivity) loads OpenCV and runs grabCut on its Bitmap.
 */
public class GrabCutTest extends AppTest {

    @Test
    public void grabCutSeparatesASquareFromItsBackground() {
        assertTrue(OpenCVLoader.initDebug());

        // a red square (16..31) on a noisy green-grey background
        int size = 48;
        Bitmap photo = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean square = x >= 16 && x < 32 && y >= 16 && y < 32;
                int n = random.nextInt(30);
                photo.setPixel(x, y, square ? Color.rgb(220 - n, 30 + n, 30) : Color.rgb(90 + n, 140 + n, 90 + n));
            }
        }

        Mat rgba = new Mat();
        Utils.bitmapToMat(photo, rgba);
        Mat rgb = new Mat();
        Imgproc.cvtColor(rgba, rgb, Imgproc.COLOR_RGBA2RGB);
        Mat mask = new Mat();
        Imgproc.grabCut(rgb, mask, new Rect(8, 8, 32, 32), new Mat(), new Mat(), 5, Imgproc.GC_INIT_WITH_RECT);

        // foreground (sure or probable) is odd in the mask: keep it white
        Mat foreground = new Mat();
        Core.bitwise_and(mask, Mat.ones(mask.size(), mask.type()), foreground);
        Core.multiply(foreground, new Scalar(255), foreground);
        Bitmap cut = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(foreground, cut);

        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean square = x >= 16 && x < 32 && y >= 16 && y < 32;
                assertEquals("pixel " + x + "," + y, square ? Color.WHITE : Color.BLACK, cut.getPixel(x, y));
            }
        }
    }
}
