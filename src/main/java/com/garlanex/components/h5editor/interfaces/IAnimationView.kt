/*
 * Two no-argument callbacks, for element selection and for starting the selected render animation.
 */
package com.garlanex.components.h5editor.interfaces

interface IAnimationView{

    fun selectedElement()

    fun startSelectedRenderAnimation()

}
