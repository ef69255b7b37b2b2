/*
 * Callback handed to WeChatUtils.share; a missing WeChat app is reported through onError.
 */
package maka.components.society.wechat

interface ShareCallback {
    fun onSuccess()
    fun onError(msg: String)
}
