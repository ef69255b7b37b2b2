/*
 * Reads a file from the app's assets into a string. It gets the assets through the application
 * context from MakaApplicationLike and copies the stream in 4096-byte chunks.
 */
package com.garlanex.components.util.file;

import com.garlanex.components.MakaApplicationLike;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从 assets 目录下面读取数据返回 byte[]
 */
public class AssetsReadUtil {
    private static final byte[] EMPTYE_BYTE_ARRAY = new byte[0];
    private static int BUFFER_SIZE = 4096;
    /**
     * 从 assets 目录下面读取数据返回字符串
     * */
    public static String readString(String fileName){
        // Stays empty if the asset cannot be opened, so the caller gets an empty string instead of
        // an exception.
        byte[] data=new byte[0];
        try {
            data= toByteArray(MakaApplicationLike.getContext().getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decodes the bytes with the platform's default charset.
        return new String(data);
    }
    /**
     * Read a input stream into a byte array.
     */
    private static byte[] toByteArray(final InputStream inputStream) {
        if (inputStream == null) {
            return EMPTYE_BYTE_ARRAY;
        }

        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[BUFFER_SIZE];
        int count = 0;

        try {
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
        } catch (IOException e) {
            // just return what we read
        }

        // If a read fails partway, the bytes copied so far are returned.
        return outputStream.toByteArray();
    }
}
