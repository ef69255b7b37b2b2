/*
 * Renders entity lists as a grid with three row layouts keyed by each entity's item type, and each
 * entity's spanSize sets how many columns its row takes. HEAD rows show a title, and IMG rows show
 * a name and an image loaded with Glide. TEXT rows rebuild a set of sub-classify labels placed by
 * a ConstraintLayout Flow helper. Data comes from outside through setNewInstance.
 */
package im.zebra.store.classify

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.listener.GridSpanSizeLookup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.zebra.store.R

class ClassifyRecyclerAdapter :
    BaseMultiItemQuickAdapter<ClassifyMultiEntity, BaseViewHolder>(null) {
    init {
        addItemType(ClassifyMultiEntity.HEAD, R.layout.store_classify_head_recycler_item)
        addItemType(ClassifyMultiEntity.IMG, R.layout.store_classify_img_recycler_item)
        addItemType(ClassifyMultiEntity.TEXT, R.layout.store_classify_text_recycler_item)

        setGridSpanSizeLookup(object : GridSpanSizeLookup {
            override fun getSpanSize(
                gridLayoutManager: GridLayoutManager,
                viewType: Int,
                position: Int
            ): Int {
                // The span is read straight from the entity. An entity whose spanSize equals the
                // grid's span count fills a whole row, while smaller values let several entities
                // share one.
                return data[position].spanSize
            }
        })
    }

    override fun convert(holder: BaseViewHolder, item: ClassifyMultiEntity) {
        when (holder.itemViewType) {
            ClassifyMultiEntity.HEAD -> {
                holder.setText(R.id.tv_title, item.classify.name)
            }
            ClassifyMultiEntity.IMG -> {
                holder.setText(R.id.content, item.classify.name)
                Glide.with(context)
                    .load(item.classify.imageUrl)
                    .into(holder.getView<ImageView>(R.id.image))
            }
            ClassifyMultiEntity.TEXT -> {
                val constraint = holder.getView<ConstraintLayout>(R.id.constraint)
                // Holders are recycled, so the previous item's Flow and labels must be removed;
                // otherwise labels would pile up across binds.
                constraint.removeAllViews()
                val flow = LayoutInflater.from(context)
                    .inflate(R.layout.store_classify_flow, null) as Flow
                constraint.addView(flow)
                val ids = ArrayList<Int>()
                val subClassifies = item.classify.subClassifies
                if (subClassifies != null) {
                    for (subClassify in subClassifies) {
                        val textView = TextView(context)
                        textView.text = subClassify.name
                        textView.setBackgroundResource(R.drawable.store_classify_text_background)
                        // Flow places children by id, so each new label gets a unique generated
                        // id, collected in the order the labels are added.
                        val id = View.generateViewId()
                        ids.add(id)
                        textView.id = id
                        constraint.addView(
                            textView,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                }
                // Set only after all labels are added; with null sub-classifies the array is empty
                // and the Flow places nothing.
                flow.referencedIds = ids.toIntArray()
            }
        }
    }
}
