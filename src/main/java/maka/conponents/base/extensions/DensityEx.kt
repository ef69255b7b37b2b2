/*
 * Converts dp values to pixels and reads the screen size in pixels.
 */
package maka.conponents.base.extensions

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/**
 * This uses the system display metrics, not an app Context. For example, 2f.px on a density-3
 * screen gives 6f.
 */
val Float.px
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

// Int 的 dp 值转像素
val Int.px
    get() = this.toFloat().px

val Context.screenWidth: Int
    get() {
        return resources.displayMetrics.widthPixels
    }

val Context.screenHeight: Int
    get() {
        return resources.displayMetrics.heightPixels
    }
