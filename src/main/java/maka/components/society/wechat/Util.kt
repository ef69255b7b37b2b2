/*
 * Helpers for the builders: encode a thumbnail to PNG bytes, expose a file to WeChat through
 * FileProvider, decode a bitmap from a content Uri, and decide whether the FileProvider route can
 * be used. canUseFileProvider reads WeChatUtils.api, so register must run first.
 */
package maka.components.society.wechat

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

object Util {
    fun bmpToByteArray(bmp: Bitmap): ByteArray? {
        val output = ByteArrayOutputStream()
        // The input bitmap is recycled right after encoding, so callers must not touch it again.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        bmp.recycle()

        val result = output.toByteArray()
        // The bytes are already copied out, so a failed close only logs.
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    fun getFileUri(context: Context, file: File): Uri? {
        val contentUri: Uri
        try {
            // The authority is the package name plus .fileprovider and must match a provider
            // declared by the app; read access to the new content Uri is then granted to the
            // WeChat package, and an IllegalArgumentException from getUriForFile reaches the
            // caller.
            contentUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            context.grantUriPermission("com.tencent.mm", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (c: IllegalArgumentException) {
            throw c
        }
        return contentUri
    }

    fun uriToBitmap(context: Context, uri: Uri): Bitmap? {
        var parcelFileDescriptor: ParcelFileDescriptor? = null
        var tagBitmap: Bitmap? = null
        try {
            parcelFileDescriptor = context.contentResolver.
                    openFileDescriptor(uri, "r")
            // Open and read failures are logged and give null; an opened descriptor is closed in
            // finally.
            if (parcelFileDescriptor != null && parcelFileDescriptor.fileDescriptor != null) {
                val fileDescriptor = parcelFileDescriptor.fileDescriptor
                tagBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace() // 文件未找到异常
        } catch (e: IOException) {
            e.printStackTrace() // I/O异常
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close()
                } catch (e: IOException) {
                    // ignored
                }

            }
        }
        return tagBitmap
    }

    fun canUseFileProvider(): Boolean {
        // Both the installed WeChat's supported API level must reach the threshold and the device
        // must run Android N or later.
        return checkVersionValid() && checkAndroidNotBelowN()
    }

    private fun checkVersionValid(): Boolean {
        return WeChatUtils.api!!.wxAppSupportAPI >= 0x27000D00
    }

    private fun checkAndroidNotBelowN(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

}
