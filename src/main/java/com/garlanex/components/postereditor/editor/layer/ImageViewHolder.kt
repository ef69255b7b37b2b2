/*
 * Shows an image element of the editor, reloading it when the data changes or the "picid"
 * attribute changes. loadImage turns picid into an absolute HTTP path and adds an image-processing
 * query. The query crops to the element's crop rect and resizes to a width limit, and the final
 * URL goes to ImageLoader.
 */
package com.garlanex.components.postereditor.editor.layer

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.common.imageloader.ImageLoader
import com.garlanex.components.R
import com.garlanex.components.postereditor.data.DataAttrs
import com.garlanex.components.postereditor.data.ElementData
import com.garlanex.components.postereditor.editor.EditorController
import com.garlanex.components.postereditor.editor.base.EditorHelper
import com.garlanex.components.postereditor.resource.ProjectFilesManager

internal const val TAG = "ImageViewHolder"

class ImageViewHolder(itemView: View, controller: EditorController) : ElementViewHolder(itemView, controller) {
    private val mImageView: ImageView = itemView.findViewById(R.id.image)!!

    init {
        // FIT_CENTER scales the whole image into the view and keeps its aspect ratio.
        mImageView.scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override fun onAttributeChanged(attrs: DataAttrs, name: String, newValue: Any?, oldValue: Any?) {
        super.onAttributeChanged(attrs, name, newValue, oldValue)

        // Attribute changes that arrive before an element is bound are ignored.
        val elementData = elementData ?: return

        when (name) {
            "picid" -> loadImage(elementData, mImageView)
        }
    }

    override fun onDataChange(elementData: ElementData) {
        Log.i(TAG, "onDataChange:$elementData")
        loadImage(elementData, mImageView)
    }

    private fun loadImage(elementData: ElementData, imageView: ImageView) {
        val imgRect = Rect() // image crop data
        // The crop rect is rounded to whole pixels because the query below carries integer offsets
        // and sizes.
        EditorHelper.getImageCropData(elementData).round(imgRect)

        val dataAttrs = elementData.attrs

        val elementW = dataAttrs.getFloat("w")
        val elementH = dataAttrs.getFloat("h")
        val rawUrl = ProjectFilesManager.toHttpAbsolutePath(dataAttrs.getStr("picid"))
                ?: ""
        //截图和展示的背景同比例变化

        val scaledWidth = dataAttrs.getDimen("w").toInt()
        val viewWidth = itemView.layoutParams.width
        // The resize target is the smaller of the element's scaled width and the view's layout
        // width, so 540 and 720 give 540.
        val minWidth = Math.min(scaledWidth, viewWidth)

        val ratio = minWidth / elementW
        //圆角处理
        val radius = dataAttrs.getFloat("borderradius", 0F) / 200F
        val orgWidth = dataAttrs.getFloat("orgWidth", -1F)
        val orgHeight = dataAttrs.getFloat("orgHeight", -1F)


        val isGif = rawUrl.lowercase().endsWith("gif")

        val url = rawUrl +
                when {
                    // A GIF is cropped and converted to PNG, but it is not resized.
                    isGif -> "?x-oss-process=image/crop,x_" + imgRect.left + ",y_" + imgRect.top + ",w_" + imgRect.width() + ",h_" + imgRect.height() + "/format,png"
                    // When the crop covers the whole original, only a resize is requested: a 0,0
                    // 800x600 crop with orgWidth 800 and orgHeight 600 gives just resize,w_540.
                    // The -1 defaults never match, so missing sizes fall through to crop plus
                    // resize.
                    imgRect.left == 0 && imgRect.top == 0 && imgRect.width().toFloat() == orgWidth && imgRect.height().toFloat() == orgHeight ->
                        "?x-oss-process=image/resize,w_" + minWidth
                    else ->
                        "?x-oss-process=image/crop,x_" + imgRect.left + ",y_" + imgRect.top + ",w_" + imgRect.width() + ",h_" + imgRect.height() + "/resize,w_" + minWidth
                }

        ImageLoader.with(imageView.context).load(url).into(imageView)
    }

}
