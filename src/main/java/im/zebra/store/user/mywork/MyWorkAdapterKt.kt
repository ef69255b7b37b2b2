/*
 * Declares only a private tag and sets an explicit JVM class name.
 */
@file:JvmName("MyWorkAdapterKt")

package im.zebra.store.user.mywork

private const val TAG = "MyWorkAdapter"
