/*
 * Carries a network call's outcome as a state plus optional data and error. The create function
 * runs the request and maps the result. A zero resultCode gives SUCCESS, a failing code gives
 * LoginExpired or ApiError, and any thrown exception gives an HttpError code. The
 * loginExpiredCodes list is shared companion state that every create call reads.
 */
package maka.components.network.response

import android.net.ParseException

import com.google.gson.JsonParseException

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException

import org.json.JSONException

import retrofit2.HttpException

data class Resource<out T : Any>(val state: State, val data: T?, val error: ErrorInNetwork?) {

    companion object {

        /**
         * loginExpiredCodes 指定哪一些 resultCode 表示的是登录已过期。
         */
        var loginExpiredCodes: List<Int> = emptyList()

        fun <T : Any> success(data: T?): Resource<T> {
            return Resource(State.SUCCESS, data, null)
        }

        fun <T : Any> failed(error: ErrorInNetwork): Resource<T> {
            return Resource(State.FAILED, null, error)
        }

        fun <T : Any> loading(data: T?): Resource<T> {
            return Resource(State.LOADING, data, null)
        }

        fun <T : Any> create(request: () -> ApiResponse<T>): Resource<T> = try {
            val response = request()
            if (response.isSuccessful()) {
                success(response.data)
            } else if (loginExpiredCodes.contains(response.resultCode)) {
                failed(LoginExpired(response.resultCode, response.error ?: ""))
            } else {
                failed(ApiError(response.resultCode, response.error ?: ""))
            }
        } catch (e: Exception) {
            val (code, message) = when (e) {
                is HttpException -> {
                    // The HTTP status comes from Retrofit, for example 404.
                    e.code() to e.message()
                }

                is ConnectException, is UnknownHostException -> {
                    // Fixed codes tell the branches apart. 1024 is for connection or DNS failure,
                    // 1025 for interrupted I/O including socket timeouts, 1026 for parsing, and
                    // 1027 for anything else. A null message becomes an empty string.
                    1024 to (e.message ?: e.localizedMessage ?: "")
                }

                is InterruptedIOException -> {
                    1025 to (e.message ?: e.localizedMessage ?: "")
                }

                is JsonParseException, is JSONException, is ParseException -> {
                    1026 to (e.message ?: e.localizedMessage ?: "")
                }

                else -> {
                    1027 to (e.message ?: e.localizedMessage ?: "")
                }
            }
            failed(HttpError(code, message))
        }
    }
}
