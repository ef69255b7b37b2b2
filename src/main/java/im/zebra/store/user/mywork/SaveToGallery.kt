/*
 * Publishes an image file to the shared Pictures collection so gallery apps list it, with the
 * storage route chosen by SDK level inside one method. Both routes first read the MIME type from
 * the image header. The Q branch streams the bytes into a new MediaStore row under a relative
 * path. The older branch copies the file into the public Pictures folder and then inserts a row
 * that points at the copy.
 */
package im.zebra.store.user.mywork

import android.content.ContentValues
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import java.io.File

/**
 * Copies an image file into the shared picture collection, where the gallery shows it. From
 * Android Q on it goes through MediaStore into Pictures/<dir>; before Q into the same folder on
 * external storage, then registered with MediaStore.
 */
object SaveToGallery {
    private const val TAG = "SaveToGallery"

    /**
     * Returns whether the image was saved; the file itself is left where it is.
     */
    fun saveImageWithAndroidQ(context: Context, file: File, name: String, dir: String): Boolean {
        // Glide's cache files have no image extension, so the type is read from the image itself.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // With inJustDecodeBounds set, only the header is read and decodeFile returns null; the
        // results land in bounds, not in a bitmap.
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        // outMimeType stays null when the file cannot be decoded as an image, and JPEG is then
        // assumed.
        val mimeType = bounds.outMimeType ?: "image/jpeg"
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, name)
                    put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                    // RELATIVE_PATH files the entry under Pictures/dir; for example, dir "works"
                    // gives Pictures/works.
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + dir)
                }
                val resolver = context.contentResolver
                // A null Uri or a null stream counts as a failed save, and there is no exception
                // to log.
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
                val out = resolver.openOutputStream(uri) ?: return false
                // use closes both streams even when copyTo throws, and the exception then reaches
                // the catch below.
                out.use { o -> file.inputStream().use { it.copyTo(o) } }
                true
            } else {
                @Suppress("DEPRECATION")
                val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dir)
                folder.mkdirs()
                // The extension is the MIME subtype: name "a" with image/png gives a.png, and with
                // image/jpeg gives a.jpeg.
                val target = File(folder, name + "." + mimeType.substringAfter('/'))
                // An existing file of the same name in that folder is replaced.
                file.copyTo(target, overwrite = true)
                val values = ContentValues().apply {
                    @Suppress("DEPRECATION")
                    put(MediaStore.Images.Media.DATA, target.absolutePath)
                    put(MediaStore.Images.Media.DISPLAY_NAME, name)
                    put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                }
                // The row records the copy's absolute path in DATA, so the collection lists the
                // file copied above. This branch returns true once the copy has succeeded.
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                true
            }
        } catch (e: Exception) {
            // Any exception, such as a failed copy or a storage permission error, is logged and
            // turned into false.
            Log.e(TAG, "saveImageWithAndroidQ: ", e)
            false
        }
    }
}
