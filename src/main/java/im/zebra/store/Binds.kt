/*
 * Binding adapter for visibleGone: true shows the view, false removes it from layout.
 */
package im.zebra.store

import android.view.View

import androidx.databinding.BindingAdapter

@BindingAdapter("visibleGone")
fun showHide(view: View, show: Boolean) {
    view.visibility = if (show) View.VISIBLE else View.GONE
}
