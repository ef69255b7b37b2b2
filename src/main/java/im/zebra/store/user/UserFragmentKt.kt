@file:JvmName("UserFragmentKt")

package im.zebra.store.user

/**
 * Log tag for this screen; private to this file.
 */
private const val TAG = "UserFragment"
