/*
 * Holds one home feed row and builds its sideways template list when the holder is created.
 */
package im.zebra.store.home

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.zebra.store.R

/**
 * A floor row of the home feed. Its templates scroll sideways in rvTemplate, which gets its
 * TemplateRecyclerAdapter once, when the row is made; HomeRecyclerAdapter only swaps the data.
 */
class Holder(view: View) : BaseViewHolder(view) {
    val rvTemplate: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_template).apply {
        // Horizontal and not reversed; the adapter starts with an empty list.
        layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        adapter = TemplateRecyclerAdapter(arrayListOf())
    }
}
