// Stand-in for BurstLinker (com.bilibili.burstlinker), a GIF encoder that no registry serves.
// It writes an animated GIF, one frame per connect(), each shown for its own delay and looping
// forever; the colour reduction and the LZW coding are the JDK's own GIF image writer's.
package com.bilibili.burstlinker;

import android.graphics.Bitmap;

import org.w3c.dom.Node;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

public class BurstLinker {
    private static final String STREAM_FORMAT = "javax_imageio_gif_stream_1.0";
    private static final String IMAGE_FORMAT = "javax_imageio_gif_image_1.0";

    private ImageWriter writer;
    private ImageOutputStream output;
    private int frames;

    /**
     * Starts a GIF of the given screen size at path. The JDK writer encodes on the calling
     * thread, so threads is not used.
     */
    public void init(int width, int height, String path, int threads) throws GifEncodeException {
        if (width <= 0 || height <= 0) {
            throw new GifEncodeException("bad size " + width + "x" + height);
        }
        try {
            File file = new File(path);
            if (file.exists() && !file.delete()) {
                throw new GifEncodeException("can't replace " + path);
            }
            writer = ImageIO.getImageWritersByFormatName("gif").next();
            output = ImageIO.createImageOutputStream(file);
            if (output == null) {
                throw new GifEncodeException("can't write " + path);
            }
            writer.setOutput(output);
            IIOMetadata stream = writer.getDefaultStreamMetadata(null);
            IIOMetadataNode root = new IIOMetadataNode(STREAM_FORMAT);
            IIOMetadataNode screen = new IIOMetadataNode("LogicalScreenDescriptor");
            screen.setAttribute("logicalScreenWidth", String.valueOf(width));
            screen.setAttribute("logicalScreenHeight", String.valueOf(height));
            screen.setAttribute("colorResolution", "8");
            screen.setAttribute("pixelAspectRatio", "0");
            root.appendChild(screen);
            stream.mergeTree(STREAM_FORMAT, root);
            writer.prepareWriteSequence(stream);
            frames = 0;
        } catch (IOException e) {
            throw new GifEncodeException("can't start " + path + ": " + e);
        }
    }

    /**
     * Adds a frame drawn at (left, top), shown for delayMs (GIFs count in hundredths of a second).
     * The JDK writer picks the palette of each frame itself (no dithering), in place of the
     * quantizer and dither asked for.
     */
    public void connect(Bitmap bitmap, int quantizer, int dither, int left, int top, int delayMs) throws GifEncodeException {
        if (writer == null) {
            throw new GifEncodeException("not started");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        try {
            IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
            metadata.mergeTree(IMAGE_FORMAT, frameTree(left, top, width, height, delayMs, frames == 0));
            writer.writeToSequence(new IIOImage(image, null, metadata), null);
            frames++;
        } catch (IOException e) {
            throw new GifEncodeException("can't write frame: " + e);
        }
    }

    private static Node frameTree(int left, int top, int width, int height, int delayMs, boolean first) {
        IIOMetadataNode root = new IIOMetadataNode(IMAGE_FORMAT);
        IIOMetadataNode descriptor = new IIOMetadataNode("ImageDescriptor");
        descriptor.setAttribute("imageLeftPosition", String.valueOf(left));
        descriptor.setAttribute("imageTopPosition", String.valueOf(top));
        descriptor.setAttribute("imageWidth", String.valueOf(width));
        descriptor.setAttribute("imageHeight", String.valueOf(height));
        descriptor.setAttribute("interlaceFlag", "FALSE");
        root.appendChild(descriptor);
        IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
        control.setAttribute("disposalMethod", "none");
        control.setAttribute("userInputFlag", "FALSE");
        control.setAttribute("transparentColorFlag", "FALSE");
        control.setAttribute("delayTime", String.valueOf(Math.round(delayMs / 10f)));
        control.setAttribute("transparentColorIndex", "0");
        root.appendChild(control);
        if (!first) {
            return root;
        }
        IIOMetadataNode extensions = new IIOMetadataNode("ApplicationExtensions");
        IIOMetadataNode loop = new IIOMetadataNode("ApplicationExtension");
        loop.setAttribute("applicationID", "NETSCAPE");
        loop.setAttribute("authenticationCode", "2.0");
        loop.setUserObject(new byte[]{1, 0, 0}); // sub-block 1: loop count 0, forever
        extensions.appendChild(loop);
        root.appendChild(extensions);
        return root;
    }

    /** Ends the GIF and closes its file. */
    public void release() {
        if (writer == null) {
            return;
        }
        try {
            writer.endWriteSequence();
            output.close();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        } finally {
            writer.dispose();
            writer = null;
            output = null;
        }
    }
}
