/*
 * Records the times of the last five clicks on a view, and only on DEBUG-channel builds. When five
 * clicks land within two seconds, the record is cleared.
 */
package im.zebra.base.debug

import android.os.SystemClock
import android.view.View

import maka.conponents.base.utils.BaseUtils
import maka.conponents.base.utils.ChannelUtils

private var hits = LongArray(5)

fun continuousClickToEnterDevelopMode(view: View) {
    if (!debuggable()) return
    view.setOnClickListener {
        System.arraycopy(hits, 1, hits, 0, hits.size - 1)
        hits[hits.size - 1] = SystemClock.uptimeMillis();
        // If the oldest of the five stored clicks is more than 2000 ms old, fewer than five clicks
        // fell inside the window.
        if (hits[0] < SystemClock.uptimeMillis() - 2000) return@setOnClickListener
        hits = LongArray(5)
    }
}

fun debuggable(): Boolean {
    return ChannelUtils.getChannel(BaseUtils.getApplication()) == "DEBUG"
}
