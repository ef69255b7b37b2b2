/*
 * Toast helpers that ignore null or empty text, and a factory for AutoClearedValue. The Fragment
 * versions forward to the Context versions.
 */
package maka.conponents.base.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment

fun Context.showToast(text: String?) {
    showToast(text, Toast.LENGTH_SHORT)
}

@SuppressLint("ShowToast")
fun Context.showToast(text: String?, toastLength: Int) {
    // A null or "" text shows nothing.
    if (text.isNullOrEmpty()) {
        return
    }
    Toast.makeText(this, text, toastLength).apply {
        setText(text)
        show()
    }
}

fun Fragment.showToast(text: String?) {
    showToast(text, Toast.LENGTH_SHORT)
}

fun Fragment.showToast(text: String?, toastLength: Int) {
    // If the fragment has no context, for example when it is not attached, this returns without
    // showing anything.
    val context = context ?: return
    context.showToast(text, toastLength)
}

/**
 * Building the delegate registers a lifecycle observer, so this has to run on the main thread.
 */
@MainThread
fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)
