/*
 * Shows the user's works in a two-column staggered grid and pages through them with the view
 * model. Every request calls getWorks(page). A single observer of works handles each result, and
 * isRefresh tells it whether to replace the list or append to it. An EventRefreshWorkList on
 * EventBus starts again from page 0.
 */
package im.zebra.store.user.mywork

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import im.zebra.store.R
import im.zebra.store.activity.StoreActivity
import im.zebra.store.databinding.StoreActivityMyWorkBinding
import im.zebra.store.user.WorkAdapter

import maka.components.network.response.State
import maka.conponents.base.statusbar.StatusbarUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyWorkActivity : AppCompatActivity() {
    private lateinit var viewModel: MyWorkViewModel
    private lateinit var binding: StoreActivityMyWorkBinding
    /**
     * This is the next page to request. It starts at 0 and only grows after a non-empty success,
     * so an empty or failed load asks for the same page again.
     */
    var page = 0
    /**
     * Set before each request so the observer knows whether the result replaces the list or
     * extends it.
     */
    var isRefresh = true

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyWorkActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.store_activity_my_work)
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(MyWorkViewModel::class.java)
        binding.viewModel = viewModel
        StatusbarUtil.lightMode(this, true)
        EventBus.getDefault().register(this)
        initView()

        initData()
        refreshWorks()
    }

    private fun initView() {
        binding.tvBack.setOnClickListener { finish() }
    }

    private fun refreshWorks() {
        page = 0
        isRefresh = true
        viewModel.getWorks(page)
    }

    /**
     * Delivered on the main thread, so page and isRefresh are only changed from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventRefreshWorkList) {
        refreshWorks()
    }

    private fun initData() {
        val adapter = WorkAdapter()
        adapter.loadMoreModule.setOnLoadMoreListener {
            isRefresh = false
            viewModel.getWorks(page)
        }
        adapter.setOnItemClickListener { _, _, position ->
            val work = adapter.data[position]
            MyWorkPreviewActivity.start(this, work)
        }
        viewModel.works.observe(this, {
            if (it.state == State.SUCCESS) {
                val list = it.data?.list
                // A null list after a load-more is only handled here, because the let below skips
                // null data.
                if (list.isNullOrEmpty() && !isRefresh) {
                    adapter.loadMoreModule.loadMoreEnd()
                }
                it.data?.list?.let {
                    if (isRefresh) {
                        // An empty first page shows the no-work view and leaves page at 0.
                        if (it.isEmpty()) {
                            binding.llNoWork.visibility = View.VISIBLE
                            binding.rvWorks.visibility = View.INVISIBLE
                        } else {
                            // For example, a refresh that returns 10 items sets page to 1, so the
                            // next load-more asks for page 1.
                            page++
                            adapter.setNewInstance(it)
                            binding.llNoWork.visibility = View.INVISIBLE
                            binding.rvWorks.visibility = View.VISIBLE
                        }
                    } else {
                        if (it.isEmpty()) {
                            adapter.loadMoreModule.loadMoreEnd()
                        } else {
                            adapter.addData(it)
                            page++
                            adapter.loadMoreModule.loadMoreComplete()
                        }
                    }
                }
            } else {
                // Any non-success state, including one from a refresh, is reported as a load-more
                // failure, and the list stays as it was.
                adapter.loadMoreModule.loadMoreFail()
            }
        })
        binding.rvWorks.adapter = adapter
        binding.rvWorks.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // 创建作品
        binding.tvCreateWork.setOnClickListener {
            StoreActivity.start(this, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, so the bus no longer calls this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
