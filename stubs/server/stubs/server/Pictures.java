/*
 * Stand-in for the app's backend (see StandIn): the pictures it serves, made at run time (solid
 * colour PNGs and SVG shapes named by colour and size), the cut-out it derives from an uploaded picture in place
 * of the matting service, and the CRC-64 that OSS puts on each object.
 */
package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Static helpers that match a request path against SOLID or SHAPE and build the image from its
 * captured colour and size. cutOut makes a pixel transparent when the summed per-channel RGB
 * difference from the corner pixel is under 48. crc64 computes an unsigned decimal checksum from a
 * table built once at class load.
 */
final class Pictures {
    /** "/img/ffc01f-300x400.png": a 300×400 picture filled with #ffc01f. */
    static final Pattern SOLID = Pattern.compile(".*/img/([0-9a-fA-F]{6})-(\\d{1,4})x(\\d{1,4})\\.png");

    /** "/svg/fbc02d-100x100.svg": a 100×100 SVG square filled with #fbc02d. */
    static final Pattern SHAPE = Pattern.compile(".*/svg/([0-9a-fA-F]{6})-(\\d{1,4})x(\\d{1,4})\\.svg");

    private Pictures() {
    }

    static byte[] shape(String path) {
        Matcher m = SHAPE.matcher(path);
        if (!m.matches()) {
            return null;
        }
        String w = m.group(2);
        String h = m.group(3);
        return ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + w + "\" height=\"" + h + "\" viewBox=\"0 0 " + w + " " + h
                + "\"><rect width=\"" + w + "\" height=\"" + h + "\" fill=\"#" + m.group(1) + "\"/></svg>").getBytes(StandardCharsets.UTF_8);
    }

    static byte[] solid(String path) throws IOException {
        Matcher m = SOLID.matcher(path);
        if (!m.matches()) {
            return null;
        }
        int rgb = Integer.parseInt(m.group(1), 16);
        int w = Math.max(1, Integer.parseInt(m.group(2)));
        int h = Math.max(1, Integer.parseInt(m.group(3)));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        return png(image);
    }

    /**
     * The body found: every pixel close in colour to the picture's top-left corner (taken as the
     * background) becomes transparent. Null when the bytes are no picture.
     */
    static byte[] cutOut(byte[] picture) throws IOException {
        BufferedImage source = ImageIO.read(new ByteArrayInputStream(picture));
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int background = source.getRGB(0, 0);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = source.getRGB(x, y);
                out.setRGB(x, y, distance(rgb, background) < 48 ? 0 : (0xff000000 | rgb));
            }
        }
        return png(out);
    }

    private static int distance(int a, int b) {
        return Math.abs(((a >> 16) & 0xff) - ((b >> 16) & 0xff))
                + Math.abs(((a >> 8) & 0xff) - ((b >> 8) & 0xff))
                + Math.abs((a & 0xff) - (b & 0xff));
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static final long[] CRC64 = new long[256];

    static {
        for (int i = 0; i < 256; i++) {
            long c = i;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? (c >>> 1) ^ 0xC96C5795D7870F42L : c >>> 1;
            }
            CRC64[i] = c;
        }
    }

    /** CRC-64/ECMA-182 as OSS reports it in x-oss-hash-crc64ecma (unsigned decimal). */
    static String crc64(byte[] data) {
        long c = ~0L;
        for (byte b : data) {
            c = CRC64[(int) ((c ^ b) & 0xff)] ^ (c >>> 8);
        }
        return Long.toUnsignedString(~c);
    }
}
