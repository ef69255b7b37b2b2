/*
 * Reads a picture from a content uri in two passes: a bounds-only decode learns its size, a
 * power-of-two sample size is picked from that size and the limit, and a second decode on a newly
 * opened stream yields the scaled bitmap. Any failure along the way ends in null rather than an
 * exception, including an out-of-memory error in the full decode.
 */
package com.garlanex.components.common.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import com.garlanex.components.util.utils.log.Lg;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures for cropping without running out of memory.
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";

    /**
     * Decodes the picture at uri, scaled down by a power of two so that its longer side (its
     * shorter side if useMin) is no more than maxSideLength where possible. originalBounds, if
     * given, receives the picture's full size before scaling. Returns null if the uri cannot be
     * read or decoded.
     */
    public static Bitmap loadConstrainedBitmap(Uri uri, Context context, int maxSideLength,
                                               Rect originalBounds, boolean useMin) {
        if (uri == null || context == null || maxSideLength <= 0) {
            return null;
        }
        // With inJustDecodeBounds set, the decoder allocates no pixels and only fills outWidth and
        // outHeight.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (!decode(context, uri, bounds)) {
            return null;
        }
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        // A stream that opens but holds no decodable picture leaves the sizes negative, so this
        // check returns null for undecodable input.
        if (width <= 0 || height <= 0) {
            return null;
        }
        if (originalBounds != null) {
            originalBounds.set(0, 0, width, height);
        }

        int side = useMin ? Math.min(width, height) : Math.max(width, height);
        int sampleSize = 1;
        // Example: side 3000 and limit 1000. 3000/2 = 1500 ≥ 1000 gives 2, then 3000/4 = 750 stops
        // the loop. 3000/2 still exceeds 1000, so 4 is used and the side decodes to about 750. A
        // side of 4000 ends at 4 with exactly 1000.
        while (side / (sampleSize * 2) >= maxSideLength) {
            sampleSize *= 2;
        }
        // A sample size only gets within a factor of two; step once more if still too large.
        if (side / sampleSize > maxSideLength) {
            sampleSize *= 2;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return decodeBitmap(context, uri, options);
    }

    private static boolean decode(Context context, Uri uri, BitmapFactory.Options options) {
        // Each decode opens its own stream because the bounds pass has already consumed the first
        // one.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return false;
            }
            BitmapFactory.decodeStream(in, null, options);
            return true;
        } catch (IOException | SecurityException e) {
            Lg.e(TAG, "cannot read " + uri, e);
            return false;
        }
    }

    private static Bitmap decodeBitmap(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException | OutOfMemoryError e) {
            Lg.e(TAG, "cannot decode " + uri, e);
            return null;
        }
    }
}
