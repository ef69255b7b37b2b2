/*
 * Shows a bottom-anchored dialog with two vote-limit choices and a cancel button. Tapping a choice
 * sends that view's tag string to the listener stored by setOnItemSelectedListener, then dismisses
 * the dialog. Each click reads the listener field when it fires, so a null listener means the
 * dialog closes and nothing is reported.
 */
package com.garlanex.components.h5editor.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlanex.components.R
import com.garlanex.components.store.base.fragment.BaseDialogFragment

class VoteLimitItemFragment : BaseDialogFragment() {

    private var mSelectedListener : ((limit: String) -> Unit)? = null

    companion object {

        fun newInstance(): VoteLimitItemFragment {
            val args = Bundle()
            val fragment = VoteLimitItemFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached. The dialog uses the fragment's theme,
        // and the window gets an animation style and bottom gravity written into its attributes.
        val dialog = Dialog(activity!!, theme)
        val window = dialog.window
        window?.setWindowAnimations(R.style.maka_share_open)
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vote_limit_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.voteOnce).setOnClickListener {
            // The tag is cast with as String, so the layout must give this view a String tag; a
            // missing or non-String tag throws on click.
            mSelectedListener?.invoke(it.tag as String)
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.voteDaily).setOnClickListener {
            mSelectedListener?.invoke(it.tag as String)
            dismissAllowingStateLoss()
        }
        // Cancel only dismisses and never calls the listener, so the caller receives no value.
        requireView().findViewById<TextView>(R.id.voteCancel).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * The listener lives only in this field, not in the arguments Bundle, so a fragment rebuilt
     * through newInstance or by the system starts with none.
     */
    fun setOnItemSelectedListener(listener : ((limit: String) -> Unit)?) {
        mSelectedListener = listener
    }
}
