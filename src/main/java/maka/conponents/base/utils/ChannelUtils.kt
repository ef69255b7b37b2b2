/*
 * Returns the same fixed channel string for any context passed in.
 */
package maka.conponents.base.utils

import android.content.Context

object ChannelUtils {
    @Deprecated("暂未实现", ReplaceWith(""))
    @JvmStatic
    fun getChannel(context: Context): String {
        return "DEBUG"
    }

}
