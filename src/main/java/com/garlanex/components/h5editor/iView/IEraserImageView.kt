/*
 * View contract that receives the eraser picture list as a list of strings.
 */
package com.garlanex.components.h5editor.iView

import com.garlanex.components.base.IBaseView

interface IEraserImageView : IBaseView {

    fun setEraserPictureList(pictures: List<String>)
}
