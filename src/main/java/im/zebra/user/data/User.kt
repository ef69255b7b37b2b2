package im.zebra.user.data

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Both the user's uid and the profile's uid are stored, in separate columns.
 */
@Entity(tableName = "user")
data class User(
    @PrimaryKey val uid: Int,
    @Embedded(prefix = "business_") val business: Business?,
    // Profile also has a uid column, so its columns are prefixed
    @Embedded(prefix = "profile_") val profile: Profile
)
