/*
 * Shows an interactive element as a fixed icon picked by its type instead of drawing its content.
 * bindData stores the element and looks up its type in sIcons. An unknown type or null data sets
 * resource 0, which leaves the image empty.
 */
package com.garlanex.components.postereditor.editor.layer

import android.view.View
import android.widget.ImageView

import com.garlanex.components.R
import com.garlanex.components.postereditor.data.ElementData
import com.garlanex.components.postereditor.editor.EditorController

class InteractionViewHolder(itemView: View, controller: EditorController) : ElementViewHolder(itemView, controller) {
    private val mImageView: ImageView = itemView.findViewById(R.id.image)!!
    override fun bindData(elementData: ElementData) {
        mElementData = elementData

        if (mElementData != null) {
            val type = mElementData!!.type
            val icon = sIcons[type]
            mImageView.setImageResource(icon ?: 0)
        } else {
            mImageView.setImageResource(0)
        }
    }

    companion object {
        /**
         * Some types share a drawable: both lottery types use the lottery icon, and newForm and
         * newSlide both use the gallery icon, while new-form uses the form icon.
         */
        private val sIcons = mapOf(
                "lotteryTiger" to R.drawable.icon_layer_lottery,
                "lotteryScratch" to R.drawable.icon_layer_lottery,
                "vote" to R.drawable.icon_layer_vote,
                "video" to R.drawable.icon_layer_video,
                "map" to R.drawable.icon_layer_map,
                "relay" to R.drawable.icon_layer_relay,
                "interActionButton" to R.drawable.icon_layer_intercation,
                "new-form" to R.drawable.icon_layer_form,
                "newForm" to R.drawable.icon_layer_gallery,
                "newSlide" to R.drawable.icon_layer_gallery,
                "countDown" to R.drawable.icon_layer_countdown
        )
    }
}
