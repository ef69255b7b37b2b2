/*
 * Calls the service once and turns every outcome into a Resource. A successful reply gives its
 * data, a result code in the login-expired set gives LoginExpired, and any other code gives
 * ApiError. Any Exception thrown becomes an HttpError with a numeric code. Missing error text
 * becomes an empty string, so the error types always get a string.
 */
package im.zebra.store.classify.data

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

class DefaultClassifyRepository(
    private val classifyService: ClassifyService
) : ClassifyRepository {

    override suspend fun getClassifies(): Resource<ClassifiesModel> {
        return try {
            val response = classifyService.getClassifies()
            if (response.isSuccessful()) {
                Resource.success(response.data)
            } else if (Resource.loginExpiredCodes.contains(response.resultCode)) {
                Resource.failed(LoginExpired(response.resultCode, response.error ?: ""))
            } else {
                Resource.failed(ApiError(response.resultCode, response.error ?: ""))
            }
        } catch (e: Exception) {
            // 1024: connection, 1025: timeout, 1026: parsing, 1027: unknown
            val error = when (e) {
                is HttpException -> e.code() to e.message()
                is ConnectException -> 1024 to (e.message ?: e.localizedMessage ?: "")
                is UnknownHostException -> 1024 to (e.message ?: e.localizedMessage ?: "")
                is InterruptedIOException -> 1025 to (e.message ?: e.localizedMessage ?: "")
                is JsonParseException -> 1026 to (e.message ?: e.localizedMessage ?: "")
                is JSONException -> 1026 to (e.message ?: e.localizedMessage ?: "")
                is ParseException -> 1026 to (e.message ?: e.localizedMessage ?: "")
                else -> 1027 to (e.message ?: e.localizedMessage ?: "")
            }
            Resource.failed(HttpError(error.first, error.second))
        }
    }
}
