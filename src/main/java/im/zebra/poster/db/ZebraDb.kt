/*
 * Keeps one process-wide Room database instance, stored in "zebra.db", that holds user and login
 * rows and hands out a UserDao; getInstance builds it lazily and destroyInstance drops the cached
 * reference.
 */
package im.zebra.poster.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.zebra.user.dao.UserDao
import im.zebra.user.data.Login
import im.zebra.user.data.User

@Database(entities = [User::class, Login::class], version = 1, exportSchema = false)
abstract class ZebraDb : RoomDatabase() {

    companion object {
        /**
         * Volatile so that a thread reading outside the lock sees an instance that another thread
         * has fully published.
         */
        @Volatile private var instance: ZebraDb? = null

        /**
         * Double-checked locking: the unlocked read skips the lock once built, and the second
         * check inside the lock stops two racing callers from each building a database; the
         * application context is used so no activity is held.
         */
        fun getInstance(context: Context): ZebraDb =
            instance ?: synchronized(ZebraDb::class) {
                instance ?: run {
                    val instance = Room.databaseBuilder(context.applicationContext, ZebraDb::class.java, "zebra.db")
                            .build()
                    this.instance = instance
                    instance
                }
            }

        /**
         * Only clears the cached reference, so the next getInstance call builds a fresh database
         * object.
         */
        fun destroyInstance() = synchronized(ZebraDb::class) {
            instance = null
        }
    }

    abstract fun userDao(): UserDao
}
