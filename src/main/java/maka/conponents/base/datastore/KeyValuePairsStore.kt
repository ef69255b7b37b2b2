/*
 * Reads, writes, removes and clears typed values in Android SharedPreferences files opened in
 * private mode, opening the named file from the given Context on every call. Each single-value
 * save wraps its key and value in a pair and hands it to the matching batch saver. The batch saver
 * forwards all pairs to saveInternal, which stages every put on one editor and commits them with a
 * single apply. Reads return the stored value, or the caller's default when the key is absent.
 * Every method falls back to the same file name when none is given.
 */
package maka.conponents.base.datastore

import android.content.Context

/**
 * 考虑是否使用KeyValuePairsStoreCompat作为替代。
 */
@Deprecated("unless you know about the context, or use KeyValuePairsStoreCompat instead to avoid context injection.",
        ReplaceWith("KeyValuePairsStoreCompat"))
object KeyValuePairsStore {

    /**
     * Used whenever the caller passes no file name, so all such calls share one preferences file.
     */
    const val DEFAULT_FILE_NAME = "keyValuePairsStore"

    @JvmStatic
    fun delete(context: Context, key: String, fileName: String = DEFAULT_FILE_NAME) {
        // apply returns at once: the in-memory preferences change now, and the disk write finishes
        // later.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit()
                .remove(key)
                .apply()
    }

    @JvmStatic
    fun clear(context: Context, fileName: String = DEFAULT_FILE_NAME) {
        // Empties only the named file; other preferences files keep their keys.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply()
    }

    @JvmStatic
    fun get(context: Context, key: String, defaultVal: String?, fileName: String = DEFAULT_FILE_NAME): String? {
        // Returns defaultVal, which may be null, when the key is absent; if the key holds a
        // non-string value, the platform throws ClassCastException instead of returning the
        // default.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultVal)
    }

    @JvmStatic
    fun get(context: Context, key: String, defaultVal: Int, fileName: String = DEFAULT_FILE_NAME): Int {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defaultVal)
    }

    @JvmStatic
    fun get(context: Context, key: String, defaultVal: Float, fileName: String = DEFAULT_FILE_NAME): Float {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getFloat(key, defaultVal)
    }

    @JvmStatic
    fun get(context: Context, key: String, defaultVal: Long, fileName: String = DEFAULT_FILE_NAME): Long {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, defaultVal)
    }

    @JvmStatic
    fun get(context: Context, key: String, defaultVal: Boolean, fileName: String = DEFAULT_FILE_NAME): Boolean {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defaultVal)
    }

    @JvmStatic
    fun save(context: Context, key: String, value: String, fileName: String = DEFAULT_FILE_NAME) {
        // Routing one pair through the batch saver means single and batch writes share the same
        // editor code.
        saveStrings(context, fileName, key to value)
    }

    @JvmStatic
    fun saveStrings(context: Context, fileName: String = DEFAULT_FILE_NAME, vararg keyValuePairs: Pair<String, String>) {
        saveInternal(context, fileName, *keyValuePairs)
    }

    @JvmStatic
    fun save(context: Context, key: String, value: Int, fileName: String = DEFAULT_FILE_NAME) {
        saveInts(context, fileName, key to value)
    }

    @JvmStatic
    fun saveInts(context: Context, fileName: String = DEFAULT_FILE_NAME, vararg keyValuePairs: Pair<String, Int>) {
        saveInternal(context, fileName, *keyValuePairs)
    }

    @JvmStatic
    fun save(context: Context, key: String, value: Boolean, fileName: String = DEFAULT_FILE_NAME) {
        saveBooleans(context, fileName, key to value)
    }

    @JvmStatic
    fun saveBooleans(context: Context, fileName: String = DEFAULT_FILE_NAME, vararg keyValuePairs: Pair<String, Boolean>) {
        saveInternal(context, fileName, *keyValuePairs)
    }

    @JvmStatic
    fun save(context: Context, key: String, value: Float, fileName: String = DEFAULT_FILE_NAME) {
        saveFloats(context, fileName, key to value)
    }

    @JvmStatic
    fun saveFloats(context: Context, fileName: String = DEFAULT_FILE_NAME, vararg keyValuePairs: Pair<String, Float>) {
        saveInternal(context, fileName, *keyValuePairs)
    }

    @JvmStatic
    fun save(context: Context, key: String, value: Long, fileName: String = DEFAULT_FILE_NAME) {
        saveLongs(context, fileName, key to value)
    }

    @JvmStatic
    fun saveLongs(context: Context, fileName: String = DEFAULT_FILE_NAME, vararg keyValuePairs: Pair<String, Long>) {
        saveInternal(context, fileName, *keyValuePairs)
    }

    /**
     * 根据传进来的第一个变长参数类型推断所有的Pair参数都是相应的类型
     */
    private fun saveInternal(context: Context, fileName: String = DEFAULT_FILE_NAME,
                             vararg keyValuePairs: Pair<String, Any?>) {
        // An empty batch returns before any editor is opened, so nothing is written or applied.
        if (keyValuePairs.isEmpty()) {
            return
        }
        // The first value's type picks the branch for every pair; for example, ("a" to 1, "b" to
        // 2) takes the Int branch and calls putInt twice.
        val firstValue = keyValuePairs[0].second

        val editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
        for (pair in keyValuePairs) {
            // The public savers accept one value type per batch, so each cast below matches the
            // branch chosen from the first value; a value of none of these five types puts
            // nothing, though apply still runs.
            when (firstValue) {
                is String -> {
                    editor.putString(pair.first, pair.second as String)
                }
                is Int -> {
                    editor.putInt(pair.first, pair.second as Int)
                }
                is Boolean -> {
                    editor.putBoolean(pair.first, pair.second as Boolean)
                }
                is Float -> {
                    editor.putFloat(pair.first, pair.second as Float)
                }
                is Long -> {
                    editor.putLong(pair.first, pair.second as Long)
                }
            }
        }

        // One apply commits the whole batch at once, so readers see either none or all of these
        // keys.
        editor.apply()
    }
}
