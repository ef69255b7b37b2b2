/*
 * Receives the results that the WeChat app sends back after a login or share request and passes
 * them to the callbacks held in WeChatUtils. Each incoming intent goes to WeChatUtils.api, which
 * calls onReq or onResp on this activity. onResp picks the login or share handler by response
 * type, turns the error code into a success or a message, and then finishes the activity. The two
 * callbacks are shared static state that onDestroy clears, so a callback must be registered again
 * before each new request.
 */
package maka.components.society.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import maka.components.society.wechat.AuthCallback
import maka.components.society.wechat.ShareCallback
import maka.components.society.wechat.WeChatUtils

/**
 * 微信登录/分享回调
 */
class WXEntryActivity: AppCompatActivity(), IWXAPIEventHandler {

    /**
     * WeChatUtils.api must be set before this activity starts, because the !! throws a
     * NullPointerException if it is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatUtils.api!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent() in step with the delivery being handled
        // when the activity instance is reused.
        setIntent(intent)
        WeChatUtils.api!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        // do nothing
    }

    override fun onResp(resp: BaseResp) {
        // The error code and errStr are logged only when WeChatUtils.debuggable is true.
        if (WeChatUtils.debuggable) {
            Log.d(TAG, "onResp: ${resp.errCode} ${resp.errStr}")
        }
        // 授权登录的回调
        if (resp.type == ConstantsAPI.COMMAND_SENDAUTH) {
            handleAuth(resp)
        } else {
            handleShare(resp)
        }
        // Finishing after every result means the activity never stays on screen once the result
        // has been passed on.
        finish()
    }

    /**
     * 处理授权登录
     */
    private fun handleAuth(resp: BaseResp) {
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {  // 拒绝授权
                WeChatUtils.authCallback?.onError("拒绝授权登录")
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {  // 取消授权
                WeChatUtils.authCallback?.onError("取消授权登录")
            }
            BaseResp.ErrCode.ERR_OK -> {  // 授权成功
                // The cast holds because handleAuth is only reached for COMMAND_SENDAUTH
                // responses, and code is the authorization code passed on.
                WeChatUtils.authCallback?.onSuccess((resp as SendAuth.Resp).code)
            }
            else -> {
                WeChatUtils.authCallback?.onError("登录失败")
            }
        }
    }

    /**
     * 处理分享
     */
    private fun handleShare(resp: BaseResp) {
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {  // 拒绝分享
                WeChatUtils.shareCallback?.onError("拒绝分享")
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {  // 取消分享
                WeChatUtils.shareCallback?.onError("取消分享")
            }
            BaseResp.ErrCode.ERR_OK -> {  // 分享成功
                WeChatUtils.shareCallback?.onSuccess()
            }
            else -> {
                WeChatUtils.shareCallback?.onError("分享失败")
            }
        }
    }

    override fun onDestroy() {
        // After this, a later result reaches no callback until the caller registers one again.
        WeChatUtils.authCallback = null
        WeChatUtils.shareCallback = null
        super.onDestroy()
    }

    companion object {
        private const val TAG = "WXEntryActivity"
    }
}
