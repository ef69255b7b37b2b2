/*
 * Dialog fragment that confirms a save, showing how many 把 it needs and how many 把 the user has
 * left. newInstance stores the required count in the arguments. onCreateView inflates the
 * data-bound layout, and onActivityCreated then wires the buttons and starts observing the view
 * model's wool LiveData. The positive button checks VIP status or the wool balance before it
 * dismisses and calls the positive listener. The negative button dismisses the dialog, routes to
 * the invite activity page and then calls the negative listener.
 */
package com.garlanex.opencut.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.garlanex.opencut.R
import com.garlanex.opencut.databinding.OpencutFragmentDialogSaveBinding

import im.zebra.base.debug.DynamicHosts
import im.zebra.base.router.RouteUtils

import kotlin.jvm.JvmStatic

class DialogSave : DialogAbstract() {

    private lateinit var binding: OpencutFragmentDialogSaveBinding

    /**
     * The view model is scoped to this fragment and built by DialogSaveViewModelFactory, so it
     * survives configuration changes together with the fragment.
     */
    private val viewModel: DialogSaveViewModel by viewModels { DialogSaveViewModelFactory() }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.opencut_fragment_dialog_save,
                container,
                false
            )
        // Making the fragment the lifecycle owner lets LiveData expressions in the layout update
        // automatically.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both setup calls need the lateinit binding, so they run only after onCreateView has
        // assigned it.
        initView()
        initData()
    }

    private fun initData() {
        // The remaining count shows 0把 as a placeholder until the wool LiveData first emits.
        setTextStyle("0把", binding.tvRest)
        // requireArguments throws if the fragment was not built through newInstance.
        setTextStyle(requireArguments().getInt(KEY_USE_WOOL_COUNT).toString() + "把", binding.tvNeed)
        val maxShowCount = 9999
        viewModel.getUserInfo()
        viewModel.wool.observe(viewLifecycleOwner, Observer {
            var woolCount = it
            // Values are capped for display, so a balance of 12345 is shown as 9999把.
            if (woolCount > maxShowCount) woolCount = maxShowCount
            setTextStyle(woolCount.toString() + "把", binding.tvRest)
        })
    }

    private fun initView() {
        binding.btPositive.setOnClickListener {
            // A user who is not VIP and has fewer than 3 wool gets a toast, and the dialog stays
            // open without calling the listener.
            if(!viewModel.isVip.value!! && viewModel.wool.value!! < 3) {
                Toast.makeText(context,"羊毛不足",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Allowing state loss avoids the IllegalStateException that a plain dismiss can throw
            // after the instance state has been saved.
            dismissAllowingStateLoss()
            onPositiveClickListener?.positiveClick()
        }
        binding.btNegative.setOnClickListener {
            dismissAllowingStateLoss()
            // The invite URL is built from whatever host DynamicHosts currently reports, so it
            // follows runtime host switching.
            val actUrl = "https://" + DynamicHosts.getCurrentHost().host + "/activity/invite"
            RouteUtils.getRouter().routeByUri(requireContext(), "dialog_save", actUrl)
            onNegativeClickListener?.negativeClick()
        }
    }


    // Styles everything except the trailing unit character
    private fun setTextStyle(txt: String, textView: TextView) {
        val span = SpannableString(txt)
        // For "12把" (length 3), both spans cover indices 0 to 2, so only "12" gets 24dp text and
        // the yellow colour.
        span.setSpan(
            AbsoluteSizeSpan(24, true),
            0,
            txt.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFC01F")),
            0,
            txt.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = span
    }


    companion object {
        private const val KEY_USE_WOOL_COUNT = "key_use_wool_count"

        @JvmStatic
        fun newInstance(useWoolCount: Int): DialogSave {
            val fragment = DialogSave()
            val args = Bundle()
            args.putInt(KEY_USE_WOOL_COUNT, useWoolCount)
            fragment.arguments = args
            return fragment
        }
    }
}
