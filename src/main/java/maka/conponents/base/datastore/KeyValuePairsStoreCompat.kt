/*
 * Gives Java and Kotlin callers one application-wide entry point to KeyValuePairsStore, so no call
 * needs its own Context. Each method passes its arguments to the matching KeyValuePairsStore
 * method unchanged, adding only the shared Application. When fileName is left out, every method
 * uses the same "keyValuePairsStore" file. @JvmStatic and @JvmOverloads let Java callers skip the
 * defaulted fileName.
 */
package maka.conponents.base.datastore

import android.app.Application
import maka.conponents.base.utils.BaseUtils

object KeyValuePairsStoreCompat {
    /**
     * This is read once, when the object is first used, and every call after that shares it.
     * BaseUtils must be able to supply the Application before any method here is called.
     */
    private val context: Application = BaseUtils.getApplication()

    /**
     * 删除指定文件的某个key
     */
    @JvmStatic
    @JvmOverloads
    fun delete(key: String, fileName: String = "keyValuePairsStore") {
        KeyValuePairsStore.delete(context, key, fileName)
    }

    /**
     * 清除指定文件
     */
    @JvmStatic
    @JvmOverloads
    fun clear(fileName: String = "keyValuePairsStore") {
        KeyValuePairsStore.clear(context, fileName)
    }

    /**
     * 读取指定文件中各种类型的值
     */
    @JvmStatic
    @JvmOverloads
    fun get(key: String, defaultVal: String?, fileName: String = "keyValuePairsStore") =
        KeyValuePairsStore.get(context, key, defaultVal, fileName)

    /**
     * The overload is chosen by the static type of defaultVal. For example, get("k", 0) uses this
     * Int version, get("k", 0L) uses the Long one and get("k", 0f) uses the Float one. Only the
     * String version accepts a null default.
     */
    @JvmStatic
    @JvmOverloads
    fun get(key: String, defaultVal: Int, fileName: String = "keyValuePairsStore") =
        KeyValuePairsStore.get(context, key, defaultVal, fileName)

    @JvmStatic
    @JvmOverloads
    fun get(key: String, defaultVal: Float, fileName: String = "keyValuePairsStore") =
        KeyValuePairsStore.get(context, key, defaultVal, fileName)

    @JvmStatic
    @JvmOverloads
    fun get(key: String, defaultVal: Long, fileName: String = "keyValuePairsStore") =
        KeyValuePairsStore.get(context, key, defaultVal, fileName)

    @JvmStatic
    @JvmOverloads
    fun get(key: String, defaultVal: Boolean, fileName: String = "keyValuePairsStore") =
        KeyValuePairsStore.get(context, key, defaultVal, fileName)

    // string
    @JvmStatic
    @JvmOverloads
    fun save(key: String, value: String, fileName: String = "keyValuePairsStore") {
        KeyValuePairsStore.save(context, key, value, fileName)
    }

    /**
     * fileName comes before the vararg, so in Kotlin a positional first argument always fills
     * fileName. To use the default file, the pairs must be passed by name, as keyValuePairs =
     * *pairs. Java gets an overload that takes only the pairs.
     */
    @JvmStatic
    @JvmOverloads
    fun saveStrings(fileName: String = "keyValuePairsStore", vararg keyValuePairs: Pair<String, String>) {
        KeyValuePairsStore.saveStrings(context, fileName, *keyValuePairs)
    }

    // int
    @JvmStatic
    @JvmOverloads
    fun save(key: String, value: Int, fileName: String = "keyValuePairsStore") {
        KeyValuePairsStore.save(context, key, value, fileName)
    }

    @JvmStatic
    @JvmOverloads
    fun saveInts(fileName: String = "keyValuePairsStore", vararg keyValuePairs: Pair<String, Int>) {
        KeyValuePairsStore.saveInts(context, fileName, *keyValuePairs)
    }

    // boolean
    @JvmStatic
    @JvmOverloads
    fun save(key: String, value: Boolean, fileName: String = "keyValuePairsStore") {
        KeyValuePairsStore.save(context, key, value, fileName)
    }

    @JvmStatic
    @JvmOverloads
    fun saveBooleans(fileName: String = "keyValuePairsStore", vararg keyValuePairs: Pair<String, Boolean>) {
        KeyValuePairsStore.saveBooleans(context, fileName, *keyValuePairs)
    }

    // float
    @JvmStatic
    @JvmOverloads
    fun save(key: String, value: Float, fileName: String = "keyValuePairsStore") {
        KeyValuePairsStore.save(context, key, value, fileName)
    }

    @JvmStatic
    @JvmOverloads
    fun saveFloats(fileName: String = "keyValuePairsStore", vararg keyValuePairs: Pair<String, Float>) {
        KeyValuePairsStore.saveFloats(context, fileName, *keyValuePairs)
    }

    // long
    @JvmStatic
    @JvmOverloads
    fun save(key: String, value: Long, fileName: String = "keyValuePairsStore") {
        KeyValuePairsStore.save(context, key, value, fileName)
    }

    @JvmStatic
    @JvmOverloads
    fun saveLongs(fileName: String = "keyValuePairsStore", vararg keyValuePairs: Pair<String, Long>) {
        KeyValuePairsStore.saveLongs(context, fileName, *keyValuePairs)
    }
}
