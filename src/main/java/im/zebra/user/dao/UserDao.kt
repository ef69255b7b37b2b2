/*
 * Room access for the stored login (uid and token) and one cached user; writes are suspend calls,
 * while the user is watched through LiveData.
 */
package im.zebra.user.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import im.zebra.user.data.Login
import im.zebra.user.data.User

@Dao
interface UserDao {

    @Query("DELETE FROM login")
    suspend fun deleteLogin()

    /**
     * Clears the cached user, so getUser shows nobody until the next user is stored.
     */
    @Query("DELETE FROM user")
    suspend fun deleteUser()

    /**
     * Uses the default abort strategy, so inserting a uid that is already stored fails; clear it
     * with deleteLogin first.
     */
    @Insert
    suspend fun login(login: Login)

    @Query("SELECT * FROM login LIMIT 1")
    suspend fun getLogin(): Login

    @Query("SELECT * FROM user LIMIT 1")
    fun getUser(): LiveData<User?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: User)

}
