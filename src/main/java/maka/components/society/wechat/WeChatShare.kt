/*
 * Holds a finished SendMessageToWX request that WeChatUtils.share sends. Its companion offers
 * create overloads that return the text, image or web page builder, and each builder's build
 * produces a WeChatShare.
 */
package maka.components.society.wechat

import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import java.io.File

/**
 * 分享到微信
 */
class WeChatShare internal constructor(internal val req: SendMessageToWX.Req) {

    companion object {

        fun create(text: String): TextBuilder {
            return TextBuilder(text)
        }

        fun create(bitmap: Bitmap): ImageBuilder {
            return ImageBuilder(bitmap, null, null)
        }

        fun create(path: String, preferFileProvider: Boolean): ImageBuilder {
            val file = File(path)
            // A missing file, including an empty path, fails here before any builder is made.
            if (!file.exists()) {
                throw IllegalArgumentException("file not exists, please check your path: $path!")
            }
            val builder: ImageBuilder
            // When the caller prefers it and the FileProvider route is allowed, the image is
            // passed as a content Uri; otherwise the raw path is used.
            if (preferFileProvider && Util.canUseFileProvider()) {
                val uri = Util.getFileUri(WeChatUtils.context!!, file)
                builder = ImageBuilder(null, null, uri)
            } else {
                builder = ImageBuilder(null, path, null)
            }
            return builder
        }

        fun create(url: String, title: String, description: String, thumb: Bitmap?): UrlBuilder {
            return UrlBuilder(url, title, description, thumb)
        }

    }

}
