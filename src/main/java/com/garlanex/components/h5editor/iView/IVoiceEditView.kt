/*
 * Declares the view calls for a voice editor. They set the caller name, the recode button's text
 * and selection, the duration text and selection, and the remind text. Play status and volume
 * images are passed as drawable ids, and their visibility as Int.
 */
package com.garlanex.components.h5editor.iView

import com.garlanex.components.base.IBaseView

interface IVoiceEditView : IBaseView{
    fun setCallerName(name: String)
    fun setRecodeButtonText(text: String)
    fun setRecodeButtonSelected(isSelected: Boolean)
    fun setRecodeDuration(text: String)
    fun setRecodeDurationSelected(isSelected: Boolean)
    fun setRecodeRemindText(text: String)
    fun setRecodePlayStatus(drawableResId: Int)
    fun setRecodePlayStatusVisibility(visibility: Int)
    fun setRecodeVolumeImageVisibility(visibility: Int)
    fun loadRecodeVolumeImage(drawableResId: Int)
}
