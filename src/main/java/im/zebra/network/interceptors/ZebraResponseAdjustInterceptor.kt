/*
 * Rewrites successful JSON responses into one shape with resultCode, error and data fields, where
 * resultCode 0 means success. Bodies that already have resultCode, match no known shape or fail to
 * parse pass through unchanged. Bodies keyed by success or code are converted. Unsuccessful
 * responses, and successful ones without a body, are returned untouched. Each body is read fully
 * into memory and logged before and after adjustment, then rebuilt with its original content type.
 */
package im.zebra.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import org.json.JSONException
import org.json.JSONObject

class ZebraResponseAdjustInterceptor(
    private val logger: (String) -> Unit
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestUrl = request.url
        val response = chain.proceed(request)
        if (response.isSuccessful) {
            if (response.body === null) {
                logger("call url: $requestUrl returns successful but has no body.")
                return response
            }
            val originalResponseBody = response.body!!
            // use closes the original body once it is read into a string. A body can be read only
            // once, so the response must carry the new body built here.
            return originalResponseBody.use {
                val contentType = originalResponseBody.contentType()
                val originalResponseString = originalResponseBody.string()
                logger("original response: $originalResponseString")
                val newResponseString = parseAndAdjustResponse(originalResponseString)
                logger("new response: $newResponseString")
                val newResponseBody = newResponseString.toResponseBody(contentType)
                response.newBuilder().run {
                    body(newResponseBody)
                    build()
                }
            }
        }
        logger("call url: $requestUrl returns error, there is nothing need to do.")
        return response
    }

    private fun parseAndAdjustResponse(originalResponseString: String): String {
        try {
            val jsonObject = JSONObject(originalResponseString)
            // Keys are checked in this order, so a body holding both success and code goes through
            // the success branch.
            when {
                jsonObject.has("resultCode") -> {
                    logger("we don't need to adjust the response.")
                    return originalResponseString
                }
                jsonObject.has("success") -> {
                    return parseAndAdjustResponseWithSuccess(jsonObject)
                }
                jsonObject.has("code") -> {
                    return parseAndAdjustResponseWithCode(jsonObject)
                }
                else -> {
                    logger("we don't known how to adjust the response.")
                    return originalResponseString
                }
            }
        } catch (jsonException: JSONException) {
            logger("an error occurred when parsing and adjusting response: ${jsonException.message ?: jsonException.localizedMessage}")
            return originalResponseString
        }
    }

    private fun parseAndAdjustResponseWithSuccess(jsonObject: JSONObject): String {
        logger("parse and adjust response with success.")
        // success is read both as an int and as a boolean, so either 1 or true counts as success.
        val integerSuccess = jsonObject.optInt("success", -1)
        val booleanSuccess = jsonObject.optBoolean("success", false)
        val resultCode: Int
        val error: String
        val data: Any?
        if (integerSuccess == 1 || booleanSuccess == true) {
            resultCode = 0
            error = ""
            data = jsonObject.opt("data")
        } else {
            val errno = jsonObject.optInt("errno", -1)
            val code = jsonObject.optInt("code", -1)
            val errorString = jsonObject.optString("error")
            val messageString = jsonObject.optString("message")
            // Prefers a nonzero errno, then a nonzero code, else -1. For example, errno 0 with
            // code 403 gives 403, and errno 5 gives 5. An explicit -1 is treated the same as a
            // missing key.
            resultCode = when (errno) {
                -1, 0 -> when (code) {
                    -1, 0 -> -1
                    else -> code
                }
                else -> errno
            }
            // optString returns an empty string for a missing key, so message is used whenever
            // error is absent or blank.
            error = when {
                errorString.isBlank() -> messageString
                else -> errorString
            }
            data = null

        }
        val newJsonObject = JSONObject().apply {
            put("resultCode", resultCode)
            put("error", error)
            // org.json's put removes the key when the value is null, so failures serialize without
            // a data field.
            put("data", data)
        }
        return newJsonObject.toString()
    }

    private fun parseAndAdjustResponseWithCode(jsonObject: JSONObject): String {
        logger("parse and adjust response with code.")
        val resultCode: Int
        val error: String
        val data: Any?
        val code = jsonObject.optInt("code", -1)
        // Only 200 counts as success here. A missing code defaults to -1 and lands in the failure
        // branch.
        when (code) {
            200 -> {
                resultCode = 0
                error = ""
                data = jsonObject.opt("data")
            }
            else -> {
                // A code of 0 becomes -1 so it is not read as success. For example, code 404 keeps
                // 404, and its message becomes the error.
                resultCode = if (code == 0) -1 else code
                error = jsonObject.optString("message")
                data = null
            }
        }
        val newJsonObject = JSONObject().apply {
            put("resultCode", resultCode)
            put("error", error)
            put("data", data)
        }
        return newJsonObject.toString()
    }

}
