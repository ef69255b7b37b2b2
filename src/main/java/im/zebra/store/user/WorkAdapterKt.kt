@file:JvmName("WorkAdapterKt")

package im.zebra.store.user

/**
 * Log tag for this file.
 */
private const val TAG = "MyWorkAdapter"
