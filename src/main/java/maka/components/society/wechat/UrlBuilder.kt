/*
 * Builds a WeChat web page share request with a title, a description and an optional thumbnail.
 */
package maka.components.society.wechat

import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

class UrlBuilder(private val url: String, private val title: String, private val description: String, private val thumb: Bitmap?) {

    fun build(target: ShareTarget): WeChatShare {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        if (thumb != null) {
            // The thumb ends up recycled either here or inside bmpToByteArray, so the caller must
            // not reuse it after build, nor call build twice with it.
            val thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true)
            if (thumbBmp !== thumb) thumb.recycle()
            msg.thumbData = Util.bmpToByteArray(thumbBmp)
        }

        val req = SendMessageToWX.Req()
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = msg
        // WE_CHAT maps to a chat session; any other target goes to the timeline.
        req.scene = if (target == ShareTarget.WE_CHAT) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline

        return WeChatShare(req)
    }

}
