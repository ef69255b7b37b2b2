/*
 * Request body for the wool decrement call, carrying the amount as delta.
 */
package im.zebra.user.data

data class UseWoolReq(val delta: Int)
