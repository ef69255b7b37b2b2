/*
 * Getter and setter pair for an X-axis skew stored as a Float.
 */
package com.garlanex.components.h5editor.interfaces

interface IAnimatorSkewX {

    fun getSkewX(): Float

    fun setSkewX(skew: Float)
}
