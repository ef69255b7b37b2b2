/*
 * Loads special columns and floors through FloorService and turns every outcome into a Resource. A
 * successful response wraps its data. Otherwise the result code picks LoginExpired when it is in
 * Resource.loginExpiredCodes, or ApiError when it is not. A thrown exception goes through
 * failedWith and becomes an HttpError. getFloors also keeps successful results in a per-instance
 * map, so repeat calls for a column skip the network; getColumns never caches.
 */
package im.zebra.store.floor.data

import android.net.ParseException

import com.google.gson.JsonParseException

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException

import maka.components.network.response.ApiError
import maka.components.network.response.HttpError
import maka.components.network.response.LoginExpired
import maka.components.network.response.Resource
import maka.components.network.response.State

import org.json.JSONException

import retrofit2.HttpException

class DefaultFloorRepository(private val floorService: FloorService) : FloorRepository {
    /**
     * Only SUCCESS results are stored, keyed by special_column_id alone, so a cached entry answers
     * any page or page_size for that column.
     */
    private val floors = HashMap<Int, Resource<FloorsModel>>()

    override suspend fun getColumns(req: ColumnReq): Resource<List<Column>> {
        val resource: Resource<ColumnsModel> = try {
            floorService.getColumns(req).let { res ->
                if (res.isSuccessful()) {
                    Resource.success(res.data)
                } else {
                    (res.error ?: "").let {
                        if (Resource.loginExpiredCodes.contains(res.resultCode)) {
                            Resource.failed(LoginExpired(res.resultCode, it))
                        } else {
                            Resource.failed(ApiError(res.resultCode, it))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Covers connection, timeout, parse and any other exception thrown by the call.
            failedWith(e)
        }
        return resource.let {
            // Keeps state and error but narrows data to the column list, which is null when the
            // request failed or special_columns was null.
            Resource<List<Column>>(it.state, it.data?.special_columns, it.error)
        }
    }

    override suspend fun getFloors(req: FloorReq): Resource<FloorsModel> {
        // A cache hit returns at once, before any request is made.
        floors[req.special_column_id]?.let { return it }
        val resource: Resource<FloorsModel> = try {
            floorService.getFloors(req).let { res ->
                if (res.isSuccessful()) {
                    Resource.success(res.data)
                } else {
                    (res.error ?: "").let {
                        if (Resource.loginExpiredCodes.contains(res.resultCode)) {
                            Resource.failed(LoginExpired(res.resultCode, it))
                        } else {
                            Resource.failed(ApiError(res.resultCode, it))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            failedWith(e)
        }
        return resource.let {
            // Failures are not stored, so the next call for that column tries the network again.
            if (it.state == State.SUCCESS) {
                floors[req.special_column_id] = it
            }
            it
        }
    }

    // Maps a request exception to an error code: HTTP status, or 1024 connection,
    // 1025 timeout/interrupt, 1026 parse failure, 1027 anything else.
    private fun <T : Any> failedWith(e: Exception): Resource<T> {
        val error: Pair<Int, String> = when (e) {
            is HttpException -> e.code() to e.message()
            is ConnectException, is UnknownHostException -> 1024 to (e.message ?: e.localizedMessage ?: "")
            is InterruptedIOException -> 1025 to (e.message ?: e.localizedMessage ?: "")
            is JsonParseException, is JSONException, is ParseException ->
                1026 to (e.message ?: e.localizedMessage ?: "")
            else -> 1027 to (e.message ?: e.localizedMessage ?: "")
        }
        // For example, an HttpException with status 404 becomes HttpError(404, message), and a
        // socket timeout becomes HttpError(1025, message).
        return Resource.failed(HttpError(error.first, error.second))
    }
}
