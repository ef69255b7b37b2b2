/*
 * Attaches to an AppBarLayout and filters the nested scrolls it gets from the scrolling view in
 * the same CoordinatorLayout, using a flag that the owner sets.
 */
package im.zebra.store.home

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.google.android.material.appbar.AppBarLayout

/**
 * The home header's behavior. The header follows the feed while the user scrolls it; once the feed
 * is at rest (setScrolling(false)), scrolls that no finger drives, such as the tail of a fling,
 * no longer move the header, so it does not jump after the list has stopped.
 */
class ExpandAppBarBehavior(context: Context, attrs: AttributeSet?) : AppBarLayout.Behavior(context, attrs) {

    /**
     * Starts false, so fling-phase scrolls are ignored until setScrolling(true) is called.
     */
    private var scrolling = false

    fun setScrolling(scrolling: Boolean) {
        this.scrolling = scrolling
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View,
        dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        // TYPE_NON_TOUCH marks scrolling after the finger has lifted. Returning early leaves
        // consumed untouched, so the scrolling view keeps all of dy. Touch scrolls always reach
        // super.
        if (type == ViewCompat.TYPE_NON_TOUCH && !scrolling) {
            return
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View,
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray
    ) {
        // Applies the same filter to scroll the view could not use, such as an upward dyUnconsumed
        // at the top of the list that would otherwise expand the header.
        if (type == ViewCompat.TYPE_NON_TOUCH && !scrolling) {
            return
        }
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
    }
}
