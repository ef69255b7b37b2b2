/*
 * Holds the current Login in memory. It is loaded from the UserDao on a background coroutine when
 * the DAO is set, and again on each LogInOutBus event. setUserDao must run exactly once, before
 * getUserDao or getUser, and it registers this object with EventBus. Right after setup or an
 * event, login can still hold the old value until the load finishes.
 */
package im.zebra.user

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged

import im.zebra.user.dao.UserDao
import im.zebra.user.data.Login
import im.zebra.user.data.User

import kotlin.DeprecationLevel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object UserManager {

    private lateinit var userDao: UserDao

    fun setUserDao(value: UserDao) {
        // A second setup throws here, before the DAO is replaced or EventBus registration repeats.
        if (this::userDao.isInitialized) {
            throw IllegalStateException("don't init userDao twice!")
        }
        userDao = value
        EventBus.getDefault().register(UserManager)
        loadLogin()
    }

    @Deprecated(level = DeprecationLevel.WARNING, message = "only open for set!")
    fun getUserDao(): UserDao {
        if (!this::userDao.isInitialized) {
            throw IllegalArgumentException("call set before get.")
        }
        return userDao
    }

    fun init(userDao: UserDao) {
        this.setUserDao(userDao)
    }

    var login: Login? = null
        internal set

    fun isLogin() = login != null

    /** For the editors' Java code, which reaches the user as UserManager.getInstance(). */
    @JvmStatic
    fun getInstance() = this

    /** The uid of the logged-in user, "" when nobody is logged in. */
    val userId: String
        get() = login?.uid?.toString() ?: ""

    /** The token of the logged-in user, "" when nobody is logged in. */
    val token: String
        get() = login?.token ?: ""

    fun getUser(): LiveData<User?> {
        // distinctUntilChanged suppresses re-emission when the DAO reports an equal User.
        return getUserDao().getUser().distinctUntilChanged()
    }

    private fun loadLogin() {
        GlobalScope.launch(Dispatchers.IO) {
            login = getUserDao().getLogin()
        }
    }

    /**
     * Delivered on the main thread; the reload itself still runs on Dispatchers.IO.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogInOutEvent(logInOutBus: LogInOutBus) {
        Log.d("UserManager", "onLogInOutEvent ----> isLogin : ${logInOutBus.login}")
        loadLogin()
    }

}
