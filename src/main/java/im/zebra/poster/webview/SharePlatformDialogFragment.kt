/*
 * Shows a two-choice dialog and reports the tapped target through a callback that the host sets
 * with setCallback any time before a tap. The field is read on each click and cleared in
 * onDestroy, so a tap before setCallback or after destruction does nothing.
 */
package im.zebra.poster.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import im.zebra.poster.R

import maka.components.society.wechat.ShareTarget

/**
 * Asks where a web page is shared: WeChat chat or moments. The dialog stays open while the share
 * runs; the callback's owner dismisses it with the result.
 */
class SharePlatformDialogFragment : DialogFragment() {

    private var callback: ((ShareTarget) -> Unit)? = null

    fun setCallback(callback: (ShareTarget) -> Unit) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.app_share_platform_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_wechat_concat).setOnClickListener { callback?.invoke(ShareTarget.WE_CHAT) }
        view.findViewById<View>(R.id.tv_wechat_moment).setOnClickListener { callback?.invoke(ShareTarget.WE_TIMELINE) }
    }

    override fun onDestroy() {
        // Dropping the lambda keeps the destroyed fragment from holding whatever the host's lambda
        // captured.
        callback = null
        super.onDestroy()
    }
}
