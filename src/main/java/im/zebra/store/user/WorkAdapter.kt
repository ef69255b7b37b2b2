/*
 * Binds each Work to a grid cell by loading its thumb image into the thumbnail view, with paging
 * from the load-more module.
 */
package im.zebra.store.user

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.zebra.store.R
import im.zebra.store.work.data.Work

private const val TAG = "MyWorkAdapter"

class WorkAdapter : BaseQuickAdapter<Work, BaseViewHolder>(R.layout.store_mine_recycler_item), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Work) {
        val iv = holder.getView<ImageView>(R.id.iv_thumb)
        // One placeholder covers both loading and failure, so a missing thumb never leaves the
        // cell blank.
        Glide.with(context).load(item.thumb).placeholder(R.mipmap.store_placeholder)
            .error(R.mipmap.store_placeholder).into(iv)
    }
}
