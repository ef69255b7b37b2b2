/*
 * Profile fields, embedded in User under a profile_ column prefix.
 */
package im.zebra.user.data

data class Profile(val uid: Int, val nickname: String, val avatar: String)
