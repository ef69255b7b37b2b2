/*
 * Builds a plain-text WeChat share request; the same text serves as both the message body and its
 * description, and the target picks chat session or timeline.
 */
package maka.components.society.wechat

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject

class TextBuilder internal constructor(private val text: String) {

    fun build(target: ShareTarget): WeChatShare {
        val textObj = WXTextObject()
        textObj.text = text

        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        msg.description = text

        val req = SendMessageToWX.Req()
        // The transaction id is the type prefix followed by the current millisecond clock.
        req.transaction = "text" + System.currentTimeMillis()
        req.message = msg
        req.scene = if (target == ShareTarget.WE_CHAT) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline

        return WeChatShare(req)
    }

}
