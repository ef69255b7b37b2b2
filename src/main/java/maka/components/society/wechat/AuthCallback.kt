/*
 * Callback handed to WeChatUtils.auth; a missing WeChat app is reported through onError.
 */
package maka.components.society.wechat

interface AuthCallback {
    fun onSuccess(code: String)
    fun onError(msg: String)
}
