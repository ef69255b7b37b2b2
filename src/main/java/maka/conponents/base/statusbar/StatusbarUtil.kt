/*
 * Adjusts the status bar of one activity's window by editing its window flags and decor-view flags
 * directly; nothing is stored beyond that window. A caller wanting a light bar with dark icons
 * calls setStatusBarColor and lightMode(activity, true) separately.
 */
package maka.conponents.base.statusbar

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * The status bar of an activity's window: its colour, whether its icons are dark (light mode),
 * and its height.
 */
object StatusbarUtil {

    /**
     * light = true gives dark icons, for a light status bar colour.
     */
    fun lightMode(activity: Activity, light: Boolean) {
        val decor = activity.window.decorView
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Only the light-status-bar bit changes; inv() masks it out and leaves the other
            // system UI flags as they were.
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        // Translucent status is cleared and drawing of system bar backgrounds is enabled, because
        // the window applies statusBarColor only in that state.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    fun getStatusBarHeight(activity: Activity): Int {
        val resources = activity.resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // The platform's status_bar_height dimen is looked up by name; getIdentifier returns 0
        // when no such resource exists, and the height is then 0.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
