/*
 * Shows each Template as an image item sized to its thumb_width and thumb_height, loaded from
 * thumb with Glide, with a placeholder while loading or on failure.
 */
package im.zebra.store.home

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.zebra.store.R
import im.zebra.store.floor.data.Template

class TemplateRecyclerAdapter(templates: MutableList<Template>) : BaseQuickAdapter<Template, BaseViewHolder>(R.layout.store_template_recycler_item, templates) {
    override fun convert(holder: BaseViewHolder, item: Template) {
        // Reassigning the params makes the view lay out again at this template's pixel size.
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            width = item.thumb_width
            height = item.thumb_height
        }
        // The image is decoded at the same size given to the item view.
        Glide.with(context)
            .load(item.thumb)
            .override(item.thumb_width, item.thumb_height)
            .placeholder(R.mipmap.store_placeholder)
            .error(R.mipmap.store_placeholder)
            .into(holder.getView<ImageView>(R.id.iv_template))
    }
}
