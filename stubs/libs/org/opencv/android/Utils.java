// Stand-in for the Android side of OpenCV (org.opencv.android), which the served JVM build
// org.openpnp:opencv lacks: copies between a Bitmap and a Mat of 8-bit RGBA pixels.
package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public final class Utils {
    private Utils() {
    }

    /**
     * Fills mat with the bitmap's pixels as a height x width CV_8UC4 Mat in R, G, B, A order.
     */
    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // getPixels gives unpremultiplied colours, so translucent pixels differ from OpenCV's
        // bitmapToMat, which copies premultiplied bytes by default.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] rgba = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            rgba[i * 4] = (byte) Color.red(p);
            rgba[i * 4 + 1] = (byte) Color.green(p);
            rgba[i * 4 + 2] = (byte) Color.blue(p);
            rgba[i * 4 + 3] = (byte) Color.alpha(p);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    /**
     * Writes an 8-bit Mat of the bitmap's size into the bitmap: 1 channel as grey, 3 as R, G, B,
     * 4 as R, G, B, A.
     */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int channels = mat.channels();
        if (mat.cols() != width || mat.rows() != height || mat.depth() != CvType.CV_8U
                || (channels != 1 && channels != 3 && channels != 4)) {
            throw new IllegalArgumentException("Mat " + mat + " does not fit a " + width + "x" + height + " Bitmap");
        }
        byte[] data = new byte[width * height * channels];
        mat.get(0, 0, data);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int o = i * channels;
            if (channels == 1) {
                int v = data[o] & 0xff;
                pixels[i] = Color.argb(255, v, v, v);
            } else {
                int a = channels == 4 ? data[o + 3] & 0xff : 255;
                pixels[i] = Color.argb(a, data[o] & 0xff, data[o + 1] & 0xff, data[o + 2] & 0xff);
            }
        }
        // setPixels treats these values as unpremultiplied, whereas OpenCV's matToBitmap by
        // default stores the Mat's bytes as already premultiplied.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
