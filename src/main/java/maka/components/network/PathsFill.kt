/*
 * Overwrites a class's public static String fields with values from a JSON object, matching each
 * field to the key equal to its lowercased name. The logger receives the field list, a parse
 * failure message and a completion message.
 */
package maka.components.network

import java.lang.reflect.Modifier
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

object PathsFill {
    /**
     * 把 clazz 中的 public static String 字段按 json 填充
     */
    @Throws(IllegalArgumentException::class)
    fun fill(jsonString: String, clazz: Class<*>, logger: (String) -> Unit) {
        val allFields = clazz.declaredFields.filter { field ->
            Modifier.isPublic(field.modifiers)
                    && Modifier.isStatic(field.modifiers)
                    && field.type == String::class.java
        }
        // With no matching fields it returns before parsing, so even malformed JSON is accepted
        // then.
        if (allFields.isEmpty()) {
            return
        }

        logger("public static String fields in $clazz: ${allFields.map { field -> field.name }}")

        val jsonObject = try {
            JSONObject(jsonString)
        } catch (error: JSONException) {
            logger("not a JsonObject. ${error.message ?: error.localizedMessage}")
            throw IllegalArgumentException(error)
        }

        for (field in allFields) {
            // A field named BASE_URL is read from key "base_url". A missing key or a non-String
            // value throws, and fields set earlier in the loop stay changed.
            val key = field.name.lowercase(Locale.ROOT)
            if (jsonObject.has(key)) {
                val value = jsonObject.get(key)
                if (value is String) {
                    // 使用反射访问和修改静态字段
                    field.isAccessible = true
                    // For a static field the receiver argument is ignored.
                    field.set(clazz, value)
                } else {
                    throw IllegalArgumentException("field for $key in JsonObject isn't String: $value.")
                }
            } else {
                throw IllegalArgumentException("no field for $key in JsonObject.")
            }
        }
        logger("fill $clazz successful!")
    }
}
