/*
 * Shows a full-screen dialog holding a PosterLogoLayer that highlights a circle. The circle
 * rectangle is passed through newInstance into the arguments and applied in onViewCreated. A tap
 * inside the circle goes to the listeners set on this fragment. A tap anywhere else dismisses the
 * dialog.
 */
package com.garlanex.components.postereditor.ui.fragment

import android.app.Dialog
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.garlanex.components.R
import com.garlanex.components.postereditor.ui.view.PosterLogoLayer
import com.garlanex.components.store.base.fragment.BaseDialogFragment
import com.garlanex.components.util.system.ScreenUtil

class PosterLogoFragment : BaseDialogFragment() {

    private var circleClickListener: OnCircleClickListener? = null
    private var circleListener: (() -> Unit)? = null

    companion object {
        /**
         * Argument key for the RectF of the highlighted circle.
         */
        private const val CIRCLE_RECT = "circle_rect"

        @JvmStatic
        fun newInstance(circleRectF: RectF): PosterLogoFragment {
            val fragment = PosterLogoFragment()
            val args = Bundle()
            args.putParcelable(CIRCLE_RECT, circleRectF)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Sets the window dim to zero, so the only darkening comes from the layer's own translucent
     * backdrop.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.dimAmount = 0f
        window?.attributes = params
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_poster_logo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layer is sized to the screen pixel size, which replaces the layout params it sets on
        // itself.
        requireView().findViewById<PosterLogoLayer>(R.id.logoLayer)!!.apply {
            this.layoutParams = FrameLayout.LayoutParams(
                ScreenUtil.getWidthPixels(),
                ScreenUtil.getHeightPixels()
            )
        }
        arguments!!.getParcelable<RectF>(CIRCLE_RECT)?.let {
            // An empty rectangle is ignored, and the layer keeps its built-in default circle.
            if (!it.isEmpty) {
                requireView().findViewById<PosterLogoLayer>(R.id.logoLayer)!!.setCircleRectF(it)
            }
        }
        // Both listeners are read when the tap happens, so they can be set at any time before it.
        // The lambda runs first. The interface is skipped when the fragment has no dialog.
        requireView().findViewById<PosterLogoLayer>(R.id.logoLayer)!!.setOnCircleClickListener {
            circleListener?.invoke()
            this.circleClickListener?.onClick(dialog ?: return@setOnCircleClickListener)
        }
        // Only taps outside the circle reach here. State loss is allowed, so dismissal also works
        // after state is saved.
        requireView().findViewById<PosterLogoLayer>(R.id.logoLayer)!!.setOnLayerClickListener {
            dismissAllowingStateLoss()
        }
    }

    fun setOnCircleClickListener(listener: (() -> Unit)?) {
        this.circleListener = listener
    }

    /**
     * This overload is stored apart from the lambda one; if both are set, both fire.
     */
    fun setOnCircleClickListener(listener: OnCircleClickListener) {
        this.circleClickListener = listener
    }

    interface OnCircleClickListener {
        fun onClick(dialog: Dialog)
    }
}
