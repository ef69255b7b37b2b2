/*
 * One grid row: its view type (HEAD, IMG or TEXT), how many grid spans it takes, and the Classify
 * it shows.
 */
package im.zebra.store.classify

import com.chad.library.adapter.base.entity.MultiItemEntity

import im.zebra.store.classify.data.Classify

class ClassifyMultiEntity(private val type: Int, val spanSize: Int, val classify: Classify) :
    MultiItemEntity {
    override val itemType get() = type

    companion object {
        const val HEAD = 1
        const val IMG = 2
        const val TEXT = 3
    }
}
