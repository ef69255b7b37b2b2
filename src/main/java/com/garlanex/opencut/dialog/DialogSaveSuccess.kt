/*
 * Shows a post-save dialog whose settings come from the argument Bundle that newInstance builds,
 * and charges wool to users who are not VIP. onCreateView unpacks the share flag, file path, wool
 * count and button texts into fields and views, so it must run before onStart, which reads them.
 * onStart requests the user info, then reacts to isVip by spending the stored count. Both buttons
 * dismiss the dialog before calling their listeners, and the two share entries send the same image
 * to different WeChat targets.
 */
package com.garlanex.opencut.dialog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garlanex.opencut.R
import com.garlanex.opencut.databinding.OpencutFragmentDialogSaveSuccessBinding
import maka.components.society.wechat.ShareCallback
import maka.components.society.wechat.ShareTarget
import maka.components.society.wechat.WeChatShare
import maka.components.society.wechat.WeChatUtils

class DialogSaveSuccess : DialogAbstract() {
    /**
     * Scoped to this fragment; the factory supplies the repository the view model needs.
     */
    private val viewModel: DialogSaveViewModel by viewModels {
        DialogSaveViewModelFactory()
    }

    private lateinit var viewBinding: OpencutFragmentDialogSaveSuccessBinding

    /**
     * Wool to spend when the user is not a VIP; 0 means nothing is spent, and 3 leads to
     * useWool(3).
     */
    private var useWoolCount = 0

    /**
     * Set from the arguments in onCreateView and read once in onStart to build the share request.
     */
    private var filePath: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.opencut_fragment_dialog_save_success, container, false)
        viewBinding = OpencutFragmentDialogSaveSuccessBinding.bind(root)
        viewBinding.llShare.visibility = if (requireArguments().getBoolean(KEY_IS_SHARE)) View.VISIBLE else View.GONE
        filePath = requireArguments().getString(KEY_SHARE_PATH)
        useWoolCount = requireArguments().getInt(KEY_USE_WOOL_COUNT)
        viewBinding.btPositive.text = requireArguments().getString(KEY_TEXT_POSITIVE)
        viewBinding.btNegative.text = requireArguments().getString(KEY_TEXT_NEGATIVE)
        return root
    }

    override fun onStart() {
        super.onStart()
        viewModel.getUserInfo()
        viewModel.isVip.observe(viewLifecycleOwner) {
            // Spends only when isVip reports false and there is something to spend; a VIP is never
            // charged.
            if (!it && useWoolCount > 0) {
                viewModel.useWool(useWoolCount)
            } else if (it) {
                Log.e(TAG, "会员下载免费")
            }
        }
        viewBinding.btPositive.setOnClickListener {
            // The dialog is dismissed first, so the listener runs after the dialog has been
            // closed.
            dismissAllowingStateLoss()
            onPositiveClickListener?.positiveClick()
        }
        viewBinding.btNegative.setOnClickListener {
            dismissAllowingStateLoss()
            onNegativeClickListener?.negativeClick()
        }
        // The path passed to newInstance must be non-null, or this line throws on start.
        val filePath = filePath!!
        // One builder serves both share entries, which differ only in the target passed to build.
        val imageBuilder = WeChatShare.create(filePath, false)
        viewBinding.tvWechatConcat.setOnClickListener {
            Log.d(TAG, "分享微信好友: ")
            val weChatShare = imageBuilder.build(ShareTarget.WE_CHAT)
            WeChatUtils.share(weChatShare, object : ShareCallback {
                override fun onSuccess() {
                    Log.d(TAG, "onSuccess: ")
                }

                override fun onError(msg: String) {
                    Log.e(TAG, "onError: ")
                }
            })
        }
        viewBinding.tvWechatMoment.setOnClickListener {
            Log.d(TAG, "分享到朋友圈: ")
            val weChatShare = imageBuilder.build(ShareTarget.WE_TIMELINE)
            WeChatUtils.share(weChatShare, object : ShareCallback {
                override fun onSuccess() {
                    Log.d(TAG, "onSuccess: ")
                }

                override fun onError(msg: String) {
                    Log.e(TAG, "onError: ")
                }
            })
        }
    }

    companion object {
        private const val TAG = "DialogSaveSuccess"
        private const val KEY_IS_SHARE = "key_is_share"
        private const val KEY_SHARE_PATH = "key_share_path"
        private const val KEY_USE_WOOL_COUNT = "key_use_wool_count"
        private const val KEY_TEXT_POSITIVE = "key_text_positive"
        private const val KEY_TEXT_NEGATIVE = "key_text_negative"

        @JvmStatic
        fun newInstance(path: String?, isShare: Boolean, userWoolCount: Int, textPositive: String, textNegative: String): DialogSaveSuccess {
            return DialogSaveSuccess().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_IS_SHARE, isShare)
                    putString(KEY_SHARE_PATH, path)
                    putInt(KEY_USE_WOOL_COUNT, userWoolCount)
                    putString(KEY_TEXT_POSITIVE, textPositive)
                    putString(KEY_TEXT_NEGATIVE, textNegative)
                }
            }
        }
    }
}
