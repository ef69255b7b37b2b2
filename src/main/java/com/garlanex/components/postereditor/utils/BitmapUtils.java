/*
 * Static helpers that take an Android bitmap through decoding, rotation from EXIF, saving,
 * blurring and alpha masking, each working on its own. blur and applyMask both read the pixels
 * into int arrays, change them and write them back. File access failures are logged and turned
 * into a neutral result, such as 0 degrees or false, rather than thrown.
 */
package com.garlanex.components.postereditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import com.garlanex.components.util.utils.log.Lg;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers of the editor: decoding, rotation from EXIF, saving, blurring and masking.
 */
public final class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    private BitmapUtils() {
    }

    public static Bitmap loadFromResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * The largest power of two that keeps the decoded picture at least reqWidth x reqHeight.
     */
    public static int calculateInsampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Pictures already no larger than the request are decoded at full size.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubling stops before either side would drop under the request: a 4000x3000 picture
            // asked for at 1000x750 halves to 2000x1500, passes at 2 and 4, and fails at 8, giving
            // 4 and a 1000x750 decode.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * The rotation in degrees the picture's EXIF orientation asks for (0 when it has none).
     */
    public static int readPictureDegree(String path) {
        try {
            // A file that can't be read throws IOException, which is caught below, so it counts as
            // unrotated.
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Lg.e(TAG, "readPictureDegree: " + path, e);
            return 0;
        }
    }

    public static Bitmap rotatingBitmap(int degree, Bitmap bitmap) {
        // When there is nothing to rotate, the same bitmap is returned rather than a copy, so
        // callers must not recycle the input as if a new one came back.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering is on for smooth edges; for 90 and 270 degrees the result's width and height
        // swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // compress's own false is returned as it is; try-with-resources closes the stream
            // either way.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            Lg.e(TAG, "saveBitmap: " + path, e);
            return false;
        }
    }

    /**
     * A copy of bitmap blurred over radius pixels (box blur run three times each way, close to a
     * Gaussian); null for no bitmap.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        // Copied first, so even radius 0 gives a new mutable ARGB_8888 bitmap and the input is
        // never changed.
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return out;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass blurs the rows into tmp, then the columns back into pixels, so pixels holds
        // the result after every pass.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * One box blur along every row or every column. A running sum per channel over a window of
     * 2r+1 pixels is moved one pixel at a time, so the cost does not grow with the radius.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            // Seeds the window for position 0 with only the pixels in range, so near the edges
            // fewer pixels are averaged instead of padding with black; with r=1 the first output
            // averages pixels 0 and 1.
            for (int i = -r; i <= r; i++) {
                if (i >= 0 && i < length) {
                    int p = in[index(line, i, w, horizontal)];
                    // Alpha uses an unsigned shift so its top bit isn't carried as a sign.
                    a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                // After position i is written the window slides: pixel i-r leaves and pixel i+r+1
                // enters, each only when it lies inside the line.
                int leaving = i - r;
                int coming = i + r + 1;
                if (leaving >= 0) {
                    int p = in[index(line, leaving, w, horizontal)];
                    a -= p >>> 24; red -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                if (coming < length) {
                    int p = in[index(line, coming, w, horizontal)];
                    a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Row-major layout: along a row i is the column, along a column i is the row.
        return horizontal ? line * w + i : i * w + line;
    }

    /**
     * Scales the alpha of each pixel of target by the mask's alpha at the same place: with base 0
     * the mask's opaque parts keep the picture, with base 255 its transparent parts do (alpha
     * factor |base - mask alpha| / 255). The mask is stretched to target's size.
     */
    public static void applyMask(Bitmap target, Bitmap mask, int base) {
        // Does nothing for a missing bitmap or an immutable target, since the pixels are written
        // back into target itself.
        if (target == null || mask == null || !target.isMutable()) {
            return;
        }
        int w = target.getWidth();
        int h = target.getHeight();
        // A mask of the same size is used directly; otherwise a filtered, scaled copy is made.
        Bitmap fitted = mask.getWidth() == w && mask.getHeight() == h ? mask
                : Bitmap.createScaledBitmap(mask, w, h, true);
        int[] pixels = new int[w * h];
        int[] maskPixels = new int[w * h];
        target.getPixels(pixels, 0, w, 0, 0, w, h);
        fitted.getPixels(maskPixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            // Example: with base 0, a mask alpha of 128 and a picture alpha of 200 give
            // 200*128/255 = 100; with base 255 the same mask alpha gives a factor of 127 and an
            // alpha of 99.
            int factor = Math.abs(base - (maskPixels[i] >>> 24));
            int alpha = (pixels[i] >>> 24) * factor / 255;
            // The colour channels stay as they are; only alpha is replaced.
            pixels[i] = (alpha << 24) | (pixels[i] & 0x00ffffff);
        }
        target.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
