/*
 * Binds each Floor to a titled row whose nested list shows its templates and reports template taps
 * through onTemplateClickListener.
 */
package im.zebra.store.home

import com.chad.library.adapter.base.BaseQuickAdapter
import im.zebra.store.R
import im.zebra.store.floor.data.Floor
import im.zebra.store.floor.data.Template

class HomeRecyclerAdapter(floors: MutableList<Floor>) : BaseQuickAdapter<Floor, Holder>(R.layout.store_home_recycler_item, floors) {
    var onTemplateClickListener: ((Template) -> Unit)? = null

    init {
        addChildClickViewIds(R.id.tv_more)
    }

    override fun convert(holder: Holder, item: Floor) {
        holder.setText(R.id.tv_title, item.name)
        // The cast throws unless rvTemplate already holds a TemplateRecyclerAdapter.
        val adapter = holder.rvTemplate.adapter as TemplateRecyclerAdapter
        adapter.apply {
            // Null templates become an empty list, which clears any templates left from a recycled
            // row.
            setNewInstance(item.templates ?: ArrayList())
            setOnItemClickListener { _, _, position ->
                onTemplateClickListener?.invoke(data[position])
            }
        }
    }
}
