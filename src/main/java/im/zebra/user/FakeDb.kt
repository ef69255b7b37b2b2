/*
 * Lazily opens user.db once and shares that one instance. destroyInstance only drops the
 * reference, so the next getInstance builds a fresh database.
 */
package im.zebra.user

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import im.zebra.user.dao.UserDao
import im.zebra.user.data.Login
import im.zebra.user.data.User

/*
* 承载用户数据的 room 数据库
* */
@Database(entities = [
    User::class,
    Login::class
], version = 1, exportSchema = false)
abstract class FakeDb : RoomDatabase() {

    /**
     * 触发 UserDao 实现的创建。
     */
    abstract fun userDao(): UserDao

    companion object {

        @Volatile
        private var instance: FakeDb? = null

        fun getInstance(context: Context): FakeDb {
            // Double-checked locking: the volatile read skips the lock once the instance is built,
            // and the second check inside the lock keeps two threads from both building it.
            return instance ?: synchronized(FakeDb::class) {
                instance ?: Room
                    .databaseBuilder(
                        context.applicationContext,
                        FakeDb::class.java,
                        "user.db"
                    )
                    .build()
                    .also { instance = it }
            }
        }

        fun destroyInstance() {
            synchronized(FakeDb::class) {
                instance = null
            }
        }
    }

}
