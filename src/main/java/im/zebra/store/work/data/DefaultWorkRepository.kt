/*
 * Wraps each WorkService call in a Resource, so callers get either a success or a typed failure
 * instead of exceptions from the call. getWorks, deleteWork and copyWork share one pattern. A
 * returned response that is not successful becomes LoginExpired or ApiError, depending on its
 * resultCode. An Exception thrown during the call becomes an HttpError with a numeric category
 * code. The repository keeps no state of its own beyond the injected service.
 */
package im.zebra.store.work.data

import android.net.ParseException

import com.google.gson.JsonParseException

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException

import maka.components.network.response.ApiError
import maka.components.network.response.HttpError
import maka.components.network.response.LoginExpired
import maka.components.network.response.Resource

import org.json.JSONException

import retrofit2.HttpException

class DefaultWorkRepository(private val workService: WorkService) : WorkRepository {
    /**
     * Every method is suspend and must be called from a coroutine, as MyWorkViewModel does through
     * viewModelScope.
     */
    override suspend fun getWorks(req: WorkGetReq): Resource<WorksModel> =
            try {
                val response = workService.getWorks(req)
                // The call can return normally yet still report failure in its body, so this check
                // is separate from the catch below.
                if (response.isSuccessful().not()) {
                    // For example, a resultCode listed in Resource.loginExpiredCodes yields
                    // LoginExpired, letting observers tell an expired session apart from other API
                    // errors; a null error text becomes an empty string.
                    if (Resource.loginExpiredCodes.contains(response.resultCode).not()) {
                        Resource.failed(
                                ApiError(response.resultCode, response.error ?: "")
                        )
                    } else {
                        Resource.failed(
                                LoginExpired(response.resultCode, response.error ?: "")
                        )
                    }
                } else {
                    Resource.success(response.data)
                }
            } catch (error: Exception) {
                // The when branches are checked in order: HttpException keeps its HTTP status and
                // message; ConnectException or UnknownHostException maps to 1024,
                // InterruptedIOException (which includes socket timeouts) to 1025, Gson, org.json
                // or Android parse errors to 1026, and any other Exception to 1027. The message
                // falls back from message to localizedMessage to an empty string.
                val result = when (error) {
                    is HttpException -> error.code() to error.message()
                    is ConnectException, is UnknownHostException -> 1024 to (error.message
                            ?: error.localizedMessage ?: "")
                    is InterruptedIOException -> 1025 to (error.message
                            ?: error.localizedMessage ?: "")
                    is JsonParseException, is JSONException, is ParseException -> 1026 to (error.message
                            ?: error.localizedMessage ?: "")
                    else -> 1027 to (error.message ?: error.localizedMessage ?: "")
                }
                // Network and parse failures share HttpError, so only the code tells them apart.
                Resource.failed(
                        HttpError(result.first, result.second)
                )
            }

    /**
     * Same two-stage mapping as getWorks, applied to a delete; success data is passed through
     * untyped.
     */
    override suspend fun deleteWork(req: WorkDeleteReq): Resource<Any> =
            try {
                val response = workService.deleteWork(req)
                if (response.isSuccessful().not()) {
                    if (Resource.loginExpiredCodes.contains(response.resultCode).not()) {
                        Resource.failed(
                                ApiError(response.resultCode, response.error ?: "")
                        )
                    } else {
                        Resource.failed(
                                LoginExpired(response.resultCode, response.error ?: "")
                        )
                    }
                } else {
                    Resource.success(response.data)
                }
            } catch (error: Exception) {
                val result = when (error) {
                    is HttpException -> error.code() to error.message()
                    is ConnectException, is UnknownHostException -> 1024 to (error.message
                            ?: error.localizedMessage ?: "")
                    is InterruptedIOException -> 1025 to (error.message
                            ?: error.localizedMessage ?: "")
                    is JsonParseException, is JSONException, is ParseException -> 1026 to (error.message
                            ?: error.localizedMessage ?: "")
                    else -> 1027 to (error.message ?: error.localizedMessage ?: "")
                }
                Resource.failed(
                        HttpError(result.first, result.second)
                )
            }

    /**
     * Same mapping again for a copy request; callers see the same error codes as for fetching and
     * deleting.
     */
    override suspend fun copyWork(req: WorkCopyReq): Resource<Any> =
            try {
                val response = workService.copyWork(req)
                if (response.isSuccessful().not()) {
                    if (Resource.loginExpiredCodes.contains(response.resultCode).not()) {
                        Resource.failed(
                                ApiError(response.resultCode, response.error ?: "")
                        )
                    } else {
                        Resource.failed(
                                LoginExpired(response.resultCode, response.error ?: "")
                        )
                    }
                } else {
                    Resource.success(response.data)
                }
            } catch (error: Exception) {
                val result = when (error) {
                    is HttpException -> error.code() to error.message()
                    is ConnectException, is UnknownHostException -> 1024 to (error.message
                            ?: error.localizedMessage ?: "")
                    is InterruptedIOException -> 1025 to (error.message
                            ?: error.localizedMessage ?: "")
                    is JsonParseException, is JSONException, is ParseException -> 1026 to (error.message
                            ?: error.localizedMessage ?: "")
                    else -> 1027 to (error.message ?: error.localizedMessage ?: "")
                }
                Resource.failed(
                        HttpError(result.first, result.second)
                )
            }
}
