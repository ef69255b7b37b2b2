/*
 * Server user-info shape; toUser gives null without a profile, otherwise a User keyed by the
 * profile uid.
 */
package im.zebra.user.data

data class UserModel(val business: Business?, private val profile: Profile?) {
    fun toUser(): User? {
        return profile?.let {
            User(profile.uid, business, it)
        }
    }
}
