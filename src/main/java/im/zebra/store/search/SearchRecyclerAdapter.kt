/*
 * Binds Template items to grid cells, each inflated from store_template_recycler_item, and pages
 * further results through the LoadMoreModule mixed into BaseQuickAdapter. convert only binds the
 * thumbnail.
 */
package im.zebra.store.search

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.zebra.store.R
import im.zebra.store.floor.data.Template

/**
 * A grid of template thumbnails that pages on through its load-more module. Each cell fills its
 * column; the image view keeps the thumbnail's aspect ratio (adjustViewBounds in the layout).
 */
class SearchRecyclerAdapter : BaseQuickAdapter<Template, BaseViewHolder>(R.layout.store_template_recycler_item), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Template) {
        // Glide is scoped to the adapter's context. The placeholder shows while a thumb loads and
        // is also shown when the load fails, so a recycled cell does not keep showing an earlier
        // item's image.
        Glide.with(context)
            .load(item.thumb)
            .placeholder(R.mipmap.store_placeholder)
            .error(R.mipmap.store_placeholder)
            .into(holder.getView<ImageView>(R.id.iv_template))
    }
}
