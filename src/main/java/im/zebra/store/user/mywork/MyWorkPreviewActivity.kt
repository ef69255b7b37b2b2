/*
 * Shows a preview of one Work received through the launching Intent and offers edit, save to
 * gallery, copy, WeChat chat or timeline share, and delete. onCreate binds the layout and gets the
 * view model, wires the click listeners, then reads the Work and starts a background download of
 * its first image into the file field. Save and both share actions do nothing until that download
 * has set file. Copy and delete call the view model's suspend methods on lifecycleScope and post
 * EventRefreshWorkList on success.
 */
package im.zebra.store.user.mywork

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import im.zebra.base.router.RouteUtils
import im.zebra.store.R
import im.zebra.store.databinding.StoreActivityMyWorkPreviewBinding
import im.zebra.store.work.data.Work
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import maka.components.network.response.State
import maka.components.society.wechat.ShareCallback
import maka.components.society.wechat.ShareTarget
import maka.components.society.wechat.WeChatShare
import maka.components.society.wechat.WeChatUtils
import maka.conponents.base.extensions.showToast
import maka.conponents.base.statusbar.StatusbarUtil
import org.greenrobot.eventbus.EventBus

/**
 * 作品预览页面
 */
class MyWorkPreviewActivity : AppCompatActivity() {

    /**
     * The first image as a local file from Glide; it stays null until loadImage succeeds within
     * its timeout, so the save and share handlers check it first.
     */
    private var file: File? = null
    private lateinit var binding: StoreActivityMyWorkPreviewBinding
    private lateinit var viewModel: MyWorkPreviewViewModel
    private lateinit var curWork: Work

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusbarUtil.lightMode(this, true)
        binding = DataBindingUtil.setContentView(this, R.layout.store_activity_my_work_preview)
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(MyWorkPreviewViewModel::class.java)

        // initView runs before initData, which works because no listener reads curWork until a
        // tap, after onCreate has returned.
        initView()
        initData()
    }

    private fun initData() {
        // Throws NullPointerException if the Activity was started without the KEY_WORK extra;
        // start always supplies it.
        curWork = intent.getParcelableExtra(KEY_WORK)!!
        loadImage()
    }

    /**
     * 图片加载
     */
    private fun loadImage() {
        val executor = Executors.newSingleThreadExecutor()
        // Glide's submit().get() blocks, so the download runs on its own thread instead of the
        // main thread.
        executor.execute {
            val future = Glide.with(this@MyWorkPreviewActivity).asFile()
                .load(curWork.first_img)
                .submit()
            try {
                // Waits at most 5000 ms; a timeout or load error throws into the catch, leaving
                // file null and the preview empty.
                file = future.get(5000, TimeUnit.MILLISECONDS)
                Log.d(TAG, "loadImage: ${file?.absolutePath}")
                // Views may only be touched on the main thread; decodeFile returns null for an
                // unreadable file, which simply clears the image.
                runOnUiThread {
                    val bitmap = BitmapFactory.decodeFile(file?.absolutePath)
                    binding.ivPreview.setImageBitmap(bitmap)
                }
            } catch (e: Exception) {
                // 加载失败时不显示预览图
            }
        }
    }

    private fun initView() {
        //返回
        binding.tvBack.setOnClickListener {
            finish()
        }
        // 编辑
        binding.tvEdit.setOnClickListener {
            val router = RouteUtils.getRouter()
            router.openEditorByWork(this, "work_preview", curWork.works_id)
        }
        // 下载
        binding.tvDownload.setOnClickListener {
            // A tap before the image file exists does nothing and shows no message.
            val f = file ?: return@setOnClickListener
            // The saved name comes from the work id, e.g. works_id "abc" gives "Work_abc".
            val result = SaveToGallery.saveImageWithAndroidQ(
                this,
                f,
                "Work_" + curWork.works_id,
                "zebra"
            )
            if (result) {
                showToast("成功保存到相册")
            } else {
                showToast("保存失败")
            }
        }
        // 复制
        binding.tvCopy.setOnClickListener {
            // The coroutine is bound to the Activity lifecycle and is cancelled if the page is
            // destroyed first.
            lifecycleScope.launch {
                val resource = viewModel.copyWork(curWork.works_id, curWork.uid)
                if (resource.state == State.SUCCESS) {
                    showToast("复制成功")
                    // Lets any subscriber refresh its work list now that a copy exists.
                    EventBus.getDefault().post(EventRefreshWorkList())
                } else {
                    showToast("复制失败")
                }
            }
        }
        //分享到微信
        binding.tvWechatConcat.setOnClickListener {
            // Shares the downloaded file by path to a WeChat chat; nothing happens while file is
            // still null.
            file?.let {
                WeChatUtils.share(
                    WeChatShare
                        .create(path = it.absolutePath, preferFileProvider = true)
                        .build(target = ShareTarget.WE_CHAT),
                    callback = object : ShareCallback {
                        override fun onSuccess() {
                            showToast("分享成功")
                        }

                        override fun onError(msg: String) {
                            showToast("分享失败")
                        }
                    }
                )
            }
        }
        //分享到微信朋友圈
        binding.tvWechatMoment.setOnClickListener {
            // Same flow as the chat share, but with target WE_TIMELINE.
            file?.let {
                WeChatUtils.share(
                    WeChatShare
                        .create(path = it.absolutePath, preferFileProvider = true)
                        .build(target = ShareTarget.WE_TIMELINE),
                    callback = object : ShareCallback {
                        override fun onSuccess() {
                            showToast("分享成功")
                        }

                        override fun onError(msg: String) {
                            showToast("分享失败")
                        }
                    }
                )
            }
        }
        // 删除
        binding.tvDelete.setOnClickListener {
            lifecycleScope.launch {
                val resource = viewModel.deleteWork(curWork.works_id, curWork.uid)
                if (resource.state == State.SUCCESS) {
                    showToast("删除成功")
                    EventBus.getDefault().post(EventRefreshWorkList())
                    // Closes the preview only after a successful delete; on failure the page stays
                    // open.
                    finish()
                } else {
                    showToast("删除失败")
                }
            }
        }

    }


    companion object {

        private const val KEY_WORK = "key_work"
        private const val TAG = "MyWorkPreviewActivity"

        /**
         * Puts the Work in the Intent as a Parcelable extra under KEY_WORK, the key initData reads
         * back.
         */
        fun start(context: Context, work: Work) {
            val starter = Intent(context, MyWorkPreviewActivity::class.java)
            starter.putExtra(KEY_WORK, work)
            context.startActivity(starter)
        }
    }
}
