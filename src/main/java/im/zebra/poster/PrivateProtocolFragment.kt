/*
 * Shows a one-time privacy agreement dialog whose body comes from an HTML string resource,
 * restyles each link in it and sends link taps through the app router. The companion's shouldShow
 * reads a stored flag that only the accept button sets, so the dialog keeps appearing until the
 * user accepts. The caller registers a dismiss listener before showing the dialog. That listener
 * runs only on accept; declining finishes the host activity instead.
 */
package im.zebra.poster

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import im.zebra.base.router.RouteUtils

import maka.conponents.base.datastore.KeyValuePairsStoreCompat
import maka.conponents.base.extensions.px

class PrivateProtocolFragment : DialogFragment() {

    companion object {
        private const val KEY_HAS_SHOWN = "has_shown_protocol"

        fun shouldShow(): Boolean = !KeyValuePairsStoreCompat.get(KEY_HAS_SHOWN, false)
    }

    /**
     * Callback run after acceptance; it is set through setOnDismissListener before show and
     * cleared in onDestroy.
     */
    private var mOnDismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.poster_private_protocol_fragment, container, false)
    }

    /**
     * Window background, size and non-cancelable mode are applied on every resume. Any exception
     * from the forced dialog and window access is printed, and super.onResume still runs.
     */
    override fun onResume() {
        try {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            var params = dialog!!.window!!.attributes
            // 295 is converted by px before it is used as the window width in pixels; height
            // follows the content.
            params.width = 295.px.toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog!!.window!!.attributes = params
            dialog!!.setCanceledOnTouchOutside(false)
            // With both cancel paths disabled, back presses and outside taps cannot close the
            // dialog, leaving only the two buttons.
            dialog!!.setCancelable(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_content).apply {
            // API 24 and later use the overload that takes flags; older releases use the
            // single-argument form.
            text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(getString(R.string.app_private_protocol), Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(getString(R.string.app_private_protocol))
            }
            // Without a movement method the TextView would not pass taps to the URL spans.
            movementMethod = LinkMovementMethod.getInstance()
            (text as? Spannable)?.let {
                val urlSpans = it.getSpans(0, it.length, URLSpan::class.java)
                val ssb = SpannableStringBuilder(it)
                // Clearing drops every span, including any other HTML styling, so only the link
                // and color spans added below remain. Span positions are therefore read from the
                // original text, it.
                ssb.clearSpans()
                urlSpans.forEach { span ->
                    val urlSpan = if (span.url == "https://vendor.example/app/member-policy.html") {
                        CustomUrlSpan(span.url, "《服务协议》")
                    } else {
                        CustomUrlSpan(span.url, "《隐私协议》")
                    }
                    ssb.setSpan(urlSpan, it.getSpanStart(span), it.getSpanEnd(span), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ssb.setSpan(ForegroundColorSpan(Color.parseColor("#1F78FF")), it.getSpanStart(span), it.getSpanEnd(span), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                text = ssb
            }
        }
        view.findViewById<View>(R.id.tv_not_agree).setOnClickListener {
            dismiss()
            // Declining saves nothing, so shouldShow stays true and the dialog appears again on
            // the next launch.
            if (activity != null) requireActivity().finish()
        }
        view.findViewById<View>(R.id.tv_iknow).setOnClickListener {
            // The flag is saved before dismissing, so the next shouldShow call returns false.
            KeyValuePairsStoreCompat.save(KEY_HAS_SHOWN, true)
            dismiss()
            // The listener is called directly here, so only acceptance reaches it.
            mOnDismissListener?.onDismiss(dialog)
        }
    }

    override fun onDestroy() {
        mOnDismissListener = null
        super.onDestroy()
    }

    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?) {
        mOnDismissListener = onDismissListener
    }

    inner class CustomUrlSpan(url: String?, private val title: String) : URLSpan(url) {

        override fun updateDrawState(ds: TextPaint) {
            // Links are drawn in the paint's link color with no underline.
            ds.color = ds.linkColor
            ds.isUnderlineText = false;
        }

        override fun onClick(widget: View) {
            RouteUtils.getRouter().routeByUri(requireContext(), "private-protocol", url)
        }
    }

}
