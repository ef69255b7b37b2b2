/*
 * Process-wide entry point that holds the WeChat API handle, the application context and the
 * latest auth and share callbacks. isWeChatInstalled, auth and share dereference api with !!, so
 * register must run first. auth and share check that WeChat is installed, store the callback, then
 * send the request.
 */
package maka.components.society.wechat

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatUtils {

    var debuggable: Boolean = false

    internal var context: Context? = null
    internal var api: IWXAPI? = null
    internal var authCallback: AuthCallback? = null
    internal var shareCallback: ShareCallback? = null

    /**
     * 建议在Application中进行注册
     */
    fun register(appId: String, context: Context) {
        // Only the first call takes effect; later calls, even with another appId, are ignored.
        if (api == null) {
            this.context = context.applicationContext
            api = WXAPIFactory.createWXAPI(this.context, appId, true).apply {
                registerApp(appId)
            }
        }
    }

    /**
     * 微信是否已安装
     */
    fun isWeChatInstalled(): Boolean {
        return api!!.isWXAppInstalled
    }

    /**
     * 微信登陆授权验证
     */
    fun auth(callback: AuthCallback, state: String = "maka.components.society") {
        if (!isWeChatInstalled()) {
            callback.onError("您还未安装微信客户端！")
            return
        }
        // A newer auth call replaces the stored callback.
        authCallback = callback
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = state
        api!!.sendReq(req)
    }

    /**
     * 分享各种类型到微信
     */
    fun share(weChatShare: WeChatShare, callback: ShareCallback) {
        if (!isWeChatInstalled()) {
            callback.onError("您还未安装微信客户端！")
            return
        }
        shareCallback = callback
        api!!.sendReq(weChatShare.req)
    }

}
