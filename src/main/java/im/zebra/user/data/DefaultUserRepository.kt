/*
 * Wraps the user-related remote calls (login with a code, logout, fetching the profile and
 * spending wool) and turns each reply into a Resource that either succeeds with data or fails with
 * a typed error. Every call has the same shape. A try block maps a non-successful reply to
 * LoginExpired or ApiError by its result code, and a catch maps thrown exceptions to HttpError
 * with a category code. After the network step, login and logout update UserManager, the UserDao
 * and the event bus, getUserInfo stores the converted user, and useWool posts UpdateUserInfoBus on
 * success.
 */
package im.zebra.user.data

import android.net.ParseException

import com.google.gson.JsonParseException

import im.zebra.user.LogInOutBus
import im.zebra.user.UpdateUserInfoBus
import im.zebra.user.UserManager
import im.zebra.user.dao.UserDao

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException

import maka.components.network.response.ApiError
import maka.components.network.response.HttpError
import maka.components.network.response.LoginExpired
import maka.components.network.response.Resource
import maka.components.network.response.State
import maka.conponents.base.Event

import org.greenrobot.eventbus.EventBus
import org.json.JSONException

import retrofit2.HttpException

/**
 * Keeps no fields beyond the DAO and the service; the methods below write login state to
 * UserManager, the DAO and the EventBus.
 */
class DefaultUserRepository(
    private val userDao: UserDao,
    private val userService: UserService
) : UserRepository {

    /**
     * Returns the Resource wrapped in an Event; a successful reply with non-null data is also
     * recorded in memory and in the DAO before it is announced.
     */
    override suspend fun login(code: String): Event<Resource<Login>> {
        val resource = try {
            val loginResp = userService.loginWeChat(LoginReq(code = code))

            // isSuccessful picks the branch. A failed reply whose resultCode is in
            // Resource.loginExpiredCodes becomes LoginExpired, so callers can tell an expired
            // session from an ordinary ApiError. A null error text becomes an empty message.
            if (loginResp.isSuccessful()) {
                Resource.success(data = loginResp.data)
            } else {
                Resource.failed(
                    error = if (Resource.loginExpiredCodes.contains(loginResp.resultCode)) {
                        LoginExpired(
                            code = loginResp.resultCode,
                            message = loginResp.error ?: ""
                        )
                    } else {
                        ApiError(
                            code = loginResp.resultCode,
                            message = loginResp.error ?: ""
                        )
                    }
                )
            }

        } catch (throwable: Exception) {
            // Exceptions thrown by the call or by parsing its reply become a failed Resource
            // instead of propagating. HttpException keeps its HTTP status and Retrofit's message.
            // The other groups get fixed codes: 1024 for connection and host lookup failures, 1025
            // for interrupted I/O such as socket timeouts, 1026 for Gson, org.json or Android
            // parse errors, and 1027 for anything else. For example, an UnknownHostException whose
            // message and localizedMessage are both null yields HttpError(1024, "").
            Resource.failed(
                error = when (throwable) {
                    is HttpException -> {
                        HttpError(
                            throwable.code(),
                            throwable.message()
                        )
                    }
                    is ConnectException, is UnknownHostException -> {
                        HttpError(
                            1024,
                            throwable.message ?: throwable.localizedMessage ?: ""
                        )
                    }
                    is InterruptedIOException -> {
                        HttpError(
                            1025,
                            throwable.message ?: throwable.localizedMessage ?: ""
                        )
                    }
                    is JsonParseException, is JSONException, is ParseException -> {
                        HttpError(
                            1026,
                            throwable.message ?: throwable.localizedMessage ?: ""
                        )
                    }
                    else -> {
                        HttpError(
                            1027,
                            throwable.message ?: throwable.localizedMessage ?: ""
                        )
                    }
                }
            )
        }

        // Only non-null data triggers the side effects: UserManager.login is set first, then the
        // DAO row, and then LogInOutBus(true) is posted, so event handlers find both already
        // updated. A resource with null data goes straight to the return. The DAO call sits
        // outside the try, so an exception from it reaches the caller rather than becoming a
        // failed Resource.
        resource.data?.let { data ->
            UserManager.login = data
            userDao.login(data)
            EventBus.getDefault().post(LogInOutBus(true))
        } ?: return Event(resource)

        return Event(resource)
    }

    /**
     * Whatever the server answers, logging out a signed-in user ends with the login and user rows
     * deleted and LogInOutBus(false) posted.
     */
    override suspend fun logout(): Event<Resource<*>> {
        // When UserManager reports no login, no request is sent, nothing is deleted and no event
        // is posted; a success carrying a bare Object is returned.
        if (!UserManager.isLogin()) {
            return Event(
                Resource.success(
                    data = Object()
                )
            )
        }

        // Reply and exception handling match login. Only the data and error of this result reach
        // the caller, because its state is overwritten at the end.
        val resource = try {
            val logoutResp = userService.logout()

            logoutResp.run {
                if (isSuccessful()) {
                    Resource.success(data = data)
                } else {
                    Resource.failed(
                        error = if (Resource.loginExpiredCodes.contains(resultCode)) {
                            LoginExpired(
                                code = resultCode,
                                message = error ?: ""
                            )
                        } else {
                            ApiError(
                                code = resultCode,
                                message = error ?: ""
                            )
                        }
                    )
                }
            }
        } catch (throwable: Exception) {
            // Same exception-to-HttpError mapping as in login.
            Resource.failed(
                error = when (throwable) {
                    is HttpException -> {
                        HttpError(
                            throwable.code(),
                            throwable.message()
                        )
                    }
                    is ConnectException, is UnknownHostException -> {
                        HttpError(
                            1024,
                            throwable.message ?: throwable.localizedMessage ?: ""
                        )
                    }
                    is InterruptedIOException -> {
                        HttpError(
                            1025,
                            throwable.message ?: throwable.localizedMessage ?: ""
                        )
                    }
                    is JsonParseException, is JSONException, is ParseException -> {
                        HttpError(
                            1026,
                            throwable.message ?: throwable.localizedMessage ?: ""
                        )
                    }
                    else -> {
                        HttpError(
                            1027,
                            throwable.message ?: throwable.localizedMessage ?: ""
                        )
                    }
                }
            )
        }

        // Runs after the network step even when the call failed or threw, so local login data is
        // removed regardless of the server result.
        userDao.deleteLogin()
        userDao.deleteUser()

        // Posted only after both deletions, so handlers of the event see the cleared tables.
        EventBus.getDefault().post(LogInOutBus(false))

        // The state is forced to SUCCESS while the data and any error from a failed call are kept.
        // Callers therefore see a successful logout but can still read what went wrong.
        return Event(resource.copy(state = State.SUCCESS, data = resource.data))
    }

    /**
     * Unlike the other calls, this returns a bare Resource rather than an Event, and it writes the
     * fetched user to the DAO before returning it.
     */
    override suspend fun getUserInfo(): Resource<User> {
        val resource = try {
            val userInfoResp = userService.getUserInfo()

            userInfoResp.run {
                if (isSuccessful()) {
                    Resource.success(data = data)
                } else {
                    if (Resource.loginExpiredCodes.contains(resultCode)) {
                        Resource.failed(
                            error = LoginExpired(
                                code = resultCode,
                                message = error ?: ""
                            )
                        )
                    } else {
                        Resource.failed(
                            error = ApiError(
                                code = resultCode,
                                message = error ?: ""
                            )
                        )
                    }
                }
            }
        } catch (throwable: Exception) {
            // Same exception-to-HttpError mapping as in login, with codes 1024 to 1027 for the
            // non-HTTP groups.
            Resource.failed(
                error = when (throwable) {
                    is HttpException -> {
                        HttpError(
                            throwable.code(),
                            throwable.message()
                        )
                    }
                    is ConnectException, is UnknownHostException -> {
                        HttpError(
                            1024,
                            throwable.message ?: throwable.localizedMessage ?: ""
                        )
                    }
                    is InterruptedIOException -> {
                        HttpError(
                            1025,
                            throwable.message ?: throwable.localizedMessage ?: ""
                        )
                    }
                    is JsonParseException, is JSONException, is ParseException -> {
                        HttpError(
                            1026,
                            throwable.message ?: throwable.localizedMessage ?: ""
                        )
                    }
                    else -> {
                        HttpError(
                            1027,
                            throwable.message ?: throwable.localizedMessage ?: ""
                        )
                    }
                }
            )
        }

        val userModel = resource.data

        val user = userModel?.toUser()

        // A failed call, a null model or a null conversion result skips the DAO write. It returns
        // the original state and error with null data.
        if (userModel == null || user == null) {
            return Resource(state = resource.state, data = user, error = resource.error)
        }

        // A DAO failure turns even a successful fetch into a failed Resource with HttpError code 0
        // and the exception text, so a returned user has always been stored first.
        return try {
            userDao.insertUser(user)

            // State and error come from the network resource, while data is the converted User
            // rather than the raw reply model.
            Resource(state = resource.state, data = user, error = resource.error)
        } catch (ex: Exception) {
            Resource.failed(
                error = HttpError(
                    code = 0,
                    message = ex.message ?: ex.localizedMessage ?: ""
                )
            )
        }
    }

    /**
     * count is sent unchanged as the request's delta; the reply's data, if any, is passed through
     * untouched.
     */
    override suspend fun useWool(count: Int): Event<Resource<*>> {
        val resource = try {
            // Reply classification and exception mapping below match login.
            userService.useWool(UseWoolReq(delta = count))
                .run {
                    if (isSuccessful()) {
                        Resource.success(data = data)
                    } else {
                        Resource.failed(
                            error =
                            if (Resource.loginExpiredCodes.contains(resultCode)) {
                                LoginExpired(
                                    code = resultCode,
                                    message = error ?: ""
                                )
                            } else {
                                ApiError(
                                    code = resultCode,
                                    message = error ?: ""
                                )
                            }
                        )
                    }
                }
        } catch (throwable: Exception) {
            Resource.failed(
                error = when (throwable) {
                    is HttpException -> {
                        HttpError(
                            throwable.code(),
                            throwable.message()
                        )
                    }
                    is ConnectException, is UnknownHostException -> {
                        HttpError(
                            1024,
                            throwable.message ?: throwable.localizedMessage ?: ""
                        )
                    }
                    is InterruptedIOException -> {
                        HttpError(
                            1025,
                            throwable.message ?: throwable.localizedMessage ?: ""
                        )
                    }
                    is JsonParseException, is JSONException, is ParseException -> {
                        HttpError(
                            1026,
                            throwable.message ?: throwable.localizedMessage ?: ""
                        )
                    }
                    else -> {
                        HttpError(
                            1027,
                            throwable.message ?: throwable.localizedMessage ?: ""
                        )
                    }
                }
            )
        }

        // UpdateUserInfoBus is posted only on SUCCESS, so failed or expired calls notify no one.
        // Nothing is cached locally here.
        if (resource.state == State.SUCCESS) {
            EventBus.getDefault().post(UpdateUserInfoBus())
        }

        // Every outcome, including failures, is returned wrapped in an Event.
        return Event(resource)
    }
}
