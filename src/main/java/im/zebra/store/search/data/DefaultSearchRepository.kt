/*
 * Runs a template search through SearchService and turns each outcome into a Resource. A response
 * that passes isSuccessful() yields its data. Otherwise its resultCode chooses LoginExpired if it
 * is listed in Resource.loginExpiredCodes, else ApiError. Exceptions from the call become an
 * HttpError instead of propagating.
 */
package im.zebra.store.search.data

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

class DefaultSearchRepository constructor(private val searchService: SearchService) :
    SearchRepository {
    override suspend fun search(word: String, page: Int): Resource<SearchModels> = try {
        searchService.search(SearchReq(word, page)).let {
            if (it.isSuccessful()) {
                Resource.success(it.data)
            } else {
                // A null error text becomes an empty string.
                if (Resource.loginExpiredCodes.contains(it.resultCode)) {
                    //登入失效
                    Resource.failed(LoginExpired(it.resultCode, it.error ?: ""))

                } else {
                    //Api返回错误
                    Resource.failed(ApiError(it.resultCode, it.error ?: ""))
                }
            }
        }
    } catch (e: Exception) {
        // Builds a code and message pair. An HTTP failure keeps its status code and reason phrase,
        // so a 404 gives 404. Connect and host-lookup failures share 1024, interrupted IO gets
        // 1025, parse failures 1026 and anything else 1027.
        when (e) {
            is retrofit2.HttpException -> {
                e.code() to e.message()
            }
            is ConnectException, is UnknownHostException -> {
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
        }.let {
            Resource.failed(HttpError(it.first, it.second))
        }
    }
}
