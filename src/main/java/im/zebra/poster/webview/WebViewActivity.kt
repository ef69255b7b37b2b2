/*
 * Hosts a web page in an X5 web view and lets page script drive native UI through a bridge object
 * registered as "androidApi". open starts the screen with "url" and "from" extras; onCreate
 * attaches the delegate to its container, sets the user agent, installs the bridge and a
 * title-mirroring chrome client, then loads the url. Bridge methods are called off the main
 * thread, so the ones that touch views or the web view hop to it first. A share goes from the
 * page's shareUrl call through a platform dialog, then a Glide thumbnail load, then
 * WeChatUtils.share.
 */
package im.zebra.poster.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import im.zebra.base.debug.DynamicHosts
import im.zebra.poster.R
import im.zebra.user.UserManager
import maka.components.society.wechat.ShareCallback
import maka.components.society.wechat.WeChatShare
import maka.components.society.wechat.WeChatUtils
import maka.components.webview.X5WebViewDelegate
import maka.conponents.base.extensions.showToast
import maka.conponents.base.statusbar.StatusbarUtil

import java.util.concurrent.FutureTask

private const val TAG = "WebViewActivity"

class WebViewActivity : AppCompatActivity() {

    companion object {
        /**
         * The extra keys "from" and "url" must match the ones onCreate reads back.
         */
        fun open(context: Context, from: String, url: String) {
            Intent(context, WebViewActivity::class.java).apply {
                putExtra("from", from)
                putExtra("url", url)
            }.also { context.startActivity(it) }
        }
    }

    /**
     * Holds the Glide target for the thumbnail of the latest share; a new share overwrites it.
     */
    private var target: CustomTarget<Bitmap>? = null

    private lateinit var webViewDelegate: X5WebViewDelegate

    inner class JsInterface {

        @JavascriptInterface
        fun rightButtonConfig(text: String, search: Int, share: Int){
            Log.d(TAG, "rightButtonConfig: text $text search $search share $share" )
            // Only share == 1 shows the share icon; any other value leaves its visibility
            // unchanged, so a later call cannot hide it again. The text and search values are only
            // logged.
            if (share == 1){
                runOnUiThread {
                    findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
                }
            }
        }

        @JavascriptInterface
        fun shareUrl(url: String, thumbUrl: String, title: String, des: String, platforms: String) {
            Log.d(TAG, """
                shareUrl: url = $url thumbUrl = $thumbUrl title = $title des = $des platforms = $platforms
            """.trimIndent())
            runOnUiThread {

                val dialogFragment = SharePlatformDialogFragment()
                dialogFragment.setCallback { target ->
                    if (this@WebViewActivity.target != null) {
                        this@WebViewActivity.target = null
                    }
                    this@WebViewActivity.target = object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val bitmap: Bitmap = Bitmap.createBitmap(resource)
                            // On both success and error the dialog shows a toast and is dismissed
                            // with state loss allowed, so a callback that arrives after the
                            // activity saved its state does not throw.
                            WeChatUtils.share(
                                WeChatShare.create(url, title, des, bitmap).build(target),
                                object : ShareCallback {
                                    override fun onSuccess() {
                                        dialogFragment.showToast("分享成功")
                                        dialogFragment.dismissAllowingStateLoss()
                                    }

                                    override fun onError(msg: String) {
                                        dialogFragment.showToast(msg)
                                        dialogFragment.dismissAllowingStateLoss()
                                    }
                                }
                            )
                        }

                        // Nothing to release here, because the bitmap is only used inside
                        // onResourceReady.
                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    }
                    // The !! holds because the target was assigned just above. Loading starts only
                    // after the user picks a platform.
                    Glide.with(this@WebViewActivity).asBitmap().load(thumbUrl).into(this@WebViewActivity.target!!)
                }
                dialogFragment.show(this@WebViewActivity.supportFragmentManager, "SharePlatformFr")

            }
        }

        @JavascriptInterface
        fun getUserId(): String {
            // Returns an empty string rather than null when nobody is logged in.
            val userId = UserManager.login?.uid?.toString() ?: ""
            Log.d(TAG, "getUserId: $userId")
            return userId
        }

        @JavascriptInterface
        fun getUserToken(): String {
            // The token goes only to https pages on the app's own hosts; the page's address is
            // read on the main thread, as the web view asks.
            val page = FutureTask { Uri.parse(webViewDelegate.webView?.url ?: "") }.also { runOnUiThread(it) }.get()
            // For example, an http page on a listed host, or an https page whose host matches no
            // DynamicHosts entry, returns "" before the token is read.
            if (page.scheme != "https" || DynamicHosts.values().none { it.host == page.host }) {
                return ""
            }
            val token = UserManager.login?.token ?: ""
            // Logs only the call, never the token.
            Log.d(TAG, "getUserToken: ")
            return token
        }

        @JavascriptInterface
        fun close(){
            Log.d(TAG, "close: ")
            runOnUiThread {
                // unwind the whole web history before closing
                val steps = webViewDelegate.webView?.copyBackForwardList()?.currentIndex ?: 0
                if (steps > 0) {
                    webViewDelegate.webView?.goBackOrForward(-steps)
                }
                finish()
            }
        }

        @JavascriptInterface
        fun requestBack(){
            Log.d(TAG, "requestBack: ")
            runOnUiThread {
                // The Boolean from goBack is ignored here, unlike in onKeyDown, so on the first
                // page nothing happens and the activity stays open.
                webViewDelegate.goBack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.app_webview_activity)
        StatusbarUtil.lightMode(this, true)

        // The toolbar arrow closes the screen at once and skips web history, unlike the hardware
        // back key.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val root = findViewById<FrameLayout>(R.id.webview_container)
        webViewDelegate = X5WebViewDelegate()
        webViewDelegate.attach(root)

        // Replaces the default user agent, so pages see exactly this string.
        webViewDelegate.webView?.settings?.userAgentString = "ZEBRA_Android"
        webViewDelegate.attachWebViewJsInterface(JsInterface(), "androidApi")
        webViewDelegate.webView?.webChromeClient = object : WebChromeClient() {

            override fun onReceivedTitle(web: WebView?, title: String?) {
                findViewById<TextView>(R.id.tv_title).text = title
            }

        }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            // The share icon hands control back to the page through its _onNativeMessage function;
            // the result callback is empty.
            webViewDelegate.webView?.evaluateJavascript("""
                    window._onNativeMessage('share')
                """.trimIndent()) { }
        }
        // A missing url extra loads an empty string.
        val url = intent.getStringExtra("url") ?: ""
        val from = intent.getStringExtra("from")

        Log.d(TAG, "onCreate: $url")
        webViewDelegate.loadUrl(url)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed only when the delegate reports it went back; otherwise the
            // default handling closes the activity.
            if (webViewDelegate.goBack()) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Releases the web view before the activity itself is torn down.
        webViewDelegate.detach()
        super.onDestroy()
    }

}
