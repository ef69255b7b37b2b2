/*
 * Runs a callback with true at once for a logged-in user; otherwise it keeps the callback in
 * listener and opens LoginActivity, which invokes it after a successful login.
 */
package im.zebra.user.ui

import android.content.Context
import im.zebra.user.UserManager

object LoginUtils {

    internal var listener: ((Boolean) -> Unit)? = null

    fun requireLogin(
        context: Context,
        from: String,
        loginStateListener: (Boolean) -> Unit
    ) {
        if (UserManager.isLogin()) {
            loginStateListener(true)
            listener = null
        } else {
            // Only one pending callback is kept, so a later call replaces an earlier one.
            listener = loginStateListener
            LoginActivity.open(
                context = context,
                from = from
            )
        }
    }
}
