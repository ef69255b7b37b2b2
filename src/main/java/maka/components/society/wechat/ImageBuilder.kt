/*
 * Turns one image, given as a bitmap, a file path or a content Uri, into a WeChat image share
 * request. The init block fixes the source once: a bitmap wins over a Uri, and a Uri wins over a
 * path. build wraps the image in a WXImageObject, attaches a 150 by 150 thumbnail from getThumb
 * and picks the scene from the ShareTarget.
 */
package maka.components.society.wechat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage

class ImageBuilder internal constructor(private val bitmap: Bitmap?,
                                        private val path: String?,
                                        private val uri: Uri?) {
    private val isBitmap: Boolean
    private val isUri: Boolean

    init {
        // Construction fails when no source is given; an empty path counts as missing.
        if (bitmap == null && (path == null || path.isEmpty()) && uri == null) {
            throw IllegalArgumentException("bitmap and imagePath are both null.")
        }
        this.isBitmap = bitmap != null
        this.isUri = uri != null
    }


    fun build(target: ShareTarget): WeChatShare {
        val imgObj: WXImageObject
        if (isBitmap) {
            imgObj = WXImageObject(bitmap!!)
        } else {
            imgObj = WXImageObject()
            imgObj.imagePath = if (isUri) uri!!.toString() else path
        }

        val msg = WXMediaMessage()
        msg.mediaObject = imgObj

        // getThumb recycles a passed bitmap, so the image object has to be built from it before
        // this call.
        val thumbBmp: Bitmap? = getThumb(bitmap)
        if (thumbBmp != null) {
            msg.thumbData = Util.bmpToByteArray(thumbBmp)
        }

        val req = SendMessageToWX.Req()
        req.transaction = "img" + System.currentTimeMillis()
        req.message = msg
        req.scene = if (target == ShareTarget.WE_CHAT) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline

        return WeChatShare(req)
    }

    private fun getThumb(bitmap: Bitmap?): Bitmap? {
        var thumbBmp: Bitmap?
        if (isBitmap) {
            // The thumbnail is forced to 150 by 150 without keeping the aspect ratio, so a 300 by
            // 600 image is squashed. If createScaledBitmap returns the same object, it is not
            // recycled here, but bmpToByteArray recycles it later.
            thumbBmp = Bitmap.createScaledBitmap(bitmap!!, 150, 150, true)
            if (thumbBmp !== bitmap) bitmap.recycle()
        } else if (isUri) {
            // Needs WeChatUtils.register to have set the context; a Uri that cannot be read leaves
            // the share without a thumbnail.
            val bmp = Util.uriToBitmap(WeChatUtils.context!!, uri!!)
            if (bmp != null) {
                thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true)
                if (thumbBmp !== bmp) bmp.recycle()
            } else {
                thumbBmp = null
            }
        } else {
            // decodeFile returns null for a file it cannot decode, and then there is no
            // thumbnail.
            val bmp = BitmapFactory.decodeFile(path)
            thumbBmp = if (bmp != null) Bitmap.createScaledBitmap(bmp, 150, 150, true) else null
            //原图片不回收 因为是外部图片
        }
        return thumbBmp
    }

}
