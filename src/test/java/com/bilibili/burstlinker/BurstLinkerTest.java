package com.bilibili.burstlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.w3c.dom.Node;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import im.zebra.testing.AppTest;

/**
 * The poster's GIF export (EditorControllerImpl) writes its frames through BurstLinker.
 */
public class BurstLinkerTest extends AppTest {

    @Test
    public void writesAnAnimatedGifThatDecodesToItsFrames() throws Exception {
        File gif = new File(app().getCacheDir(), "page.gif");
        int[] colors = {Color.RED, Color.BLUE, Color.WHITE};
        int[] delays = {100, 50, 10};

        BurstLinker burstLinker = new BurstLinker();
        burstLinker.init(8, 6, gif.getPath(), 3);
        for (int i = 0; i < colors.length; i++) {
            Bitmap frame = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
            frame.eraseColor(colors[i]);
            frame.setPixel(0, 0, Color.GREEN);
            burstLinker.connect(frame, 4, 0, 0, 0, delays[i]);
        }
        burstLinker.release();

        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(gif)) {
            reader.setInput(in);
            assertEquals(3, reader.getNumImages(true));
            for (int i = 0; i < colors.length; i++) {
                BufferedImage image = reader.read(i);
                assertEquals(8, image.getWidth());
                assertEquals(6, image.getHeight());
                assertEquals(colors[i] & 0xffffff, image.getRGB(5, 3) & 0xffffff);
                assertEquals(Color.GREEN & 0xffffff, image.getRGB(0, 0) & 0xffffff);
                IIOMetadataNode tree = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                Node control = tree.getElementsByTagName("GraphicControlExtension").item(0);
                assertEquals(String.valueOf(delays[i] / 10), control.getAttributes().getNamedItem("delayTime").getNodeValue());
            }
            // loops forever: NETSCAPE2.0 with a loop count of 0
            IIOMetadataNode first = (IIOMetadataNode) reader.getImageMetadata(0).getAsTree("javax_imageio_gif_image_1.0");
            IIOMetadataNode loop = (IIOMetadataNode) first.getElementsByTagName("ApplicationExtension").item(0);
            assertEquals("NETSCAPE", loop.getAttribute("applicationID"));
            byte[] loopCount = (byte[]) loop.getUserObject();
            assertEquals(0, loopCount[1] | loopCount[2]);
        } finally {
            reader.dispose();
        }

        // a file that can't be made fails the export, which EditorControllerImpl catches
        assertThrows(GifEncodeException.class, () -> new BurstLinker()
                .init(8, 6, new File(gif, "no/such/dir.gif").getPath(), 3));
    }
}
