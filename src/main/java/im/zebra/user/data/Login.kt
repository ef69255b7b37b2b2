/*
 * Room row for the login table, keyed by uid, holding the token.
 */
package im.zebra.user.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "login")
data class Login(@PrimaryKey val uid: Int, val token: String)
