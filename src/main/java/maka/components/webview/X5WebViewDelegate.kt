/*
 * Wraps a WebView from the X5/TBS SDK. The companion's init sets up the SDK once per process, and
 * each instance builds a configured WebView that fills a given container. attach throws unless
 * init has run first. loadUrl, goBack and the JavaScript interface call act on the current view
 * and do nothing before attach, with goBack returning false.
 */
package maka.components.webview

import android.app.Application
import android.util.Log
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class X5WebViewDelegate {

    companion object {

        private var initialize = false

        fun init(app: Application) {
            if (initialize)
                return
            // The flag is set before setup begins, so any later init call returns at once.
            initialize = true

            val map = HashMap<String, Any>()
            map["use_speedy_classloader"] = true
            map["use_dexloader_service"] = true
            QbSdk.initTbsSettings(map)

            val cb: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {
                override fun onCoreInitFinished() {
                }

                override fun onViewInitFinished(p0: Boolean) {
                    Log.d("WebView", " onViewInitFinished is $p0")
                }
            }
            // The callback only logs the boolean reported by onViewInitFinished, and core
            // initialisation is ignored.
            QbSdk.initX5Environment(app, cb)
        }
    }

    var webView: WebView? = null

    fun attach(webViewContainer: FrameLayout) {
        if (!initialize)
            throw IllegalStateException("call X5WebViewDelegate.init(app) first.")
        // Any earlier view is destroyed first, and removeAllViews below then takes it out of the
        // container.
        if (webView != null)
            detach()
        webView = WebView(webViewContainer.context).also(::initWebView)
        webViewContainer.removeAllViews()
        webViewContainer.addView(webView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    fun attachWebViewJsInterface(any: Any, name: String) {
        webView?.addJavascriptInterface(any, name)
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    private fun initWebView(webView: WebView) {
        webView.webViewClient = object : WebViewClient() {
            // Every navigation loads into this same view, and returning true suppresses the
            // default handling.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url)
                return true
            }
        }
        val settings = webView.settings
        settings.setGeolocationEnabled(false)
        settings.setSupportZoom(false)
        settings.setBuiltInZoomControls(false)
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        settings.useWideViewPort = true
        settings.setAppCacheEnabled(true)
        // Long.MAX_VALUE puts no practical cap on the app cache, while LOAD_NO_CACHE below makes
        // page loads skip the HTTP cache.
        settings.setAppCacheMaxSize(Long.MAX_VALUE)
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.isClickable = true
    }


    /**
     * Returns true only when a history step was taken, so a caller can treat false as a signal to
     * run its own back handling.
     */
    fun goBack(): Boolean {
        val webView = webView ?: return false
        if (!webView.canGoBack())
            return false
        webView.goBack()
        return true
    }

    fun detach() {
        webView?.destroy()
    }


}
