/*
 * Wraps Android SharedPreferences behind static helpers that read, write and remove typed values,
 * delete a preference file, and copy one file's entries into another. Every call finds its store
 * through getSharedPreferences: an empty fileName picks the app's default preferences, any other
 * name picks a private file with that name, and encrypt wraps either one in
 * EncryptSharedPreferences. Writes use apply, so they return before the data reaches disk. The
 * class is used only through its companion, because constructing it throws.
 */
package com.garlanex.components.util.preference

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import com.garlanex.components.MakaApplicationLike
import java.io.File

class SPUtil {

    companion object {
        /**
         * Always reads through the application context, so the store lives for the whole process
         * rather than for one screen.
         */
        private fun getDefaultSP(encrypt: Boolean): SharedPreferences {
            val defaultSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(MakaApplicationLike.getContext())
            if (encrypt) {
                return EncryptSharedPreferences(
                    MakaApplicationLike.getContext(),
                    defaultSharedPreferences
                )
            }
            return defaultSharedPreferences
        }

        private fun getSpecifySP(fileName: String, encrypt: Boolean): SharedPreferences {
            val sharedPreferences =
                MakaApplicationLike.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
            if (encrypt) {
                return EncryptSharedPreferences(MakaApplicationLike.getContext(), sharedPreferences)
            }
            return sharedPreferences
        }

        @JvmStatic
        fun getSharedPreferences(fileName: String, encrypt: Boolean): SharedPreferences {
            // TextUtils.isEmpty is true for "", which is the default fileName of every getter and
            // setter, so calls without a file name go to the default preferences.
            if (TextUtils.isEmpty(fileName)) {
                return getDefaultSP(encrypt)
            }
            return getSpecifySP(fileName, encrypt)
        }

        @JvmStatic
        fun setValue(key: String, value: String, fileName: String = "", encrypt: Boolean = false) {
            getSharedPreferences(fileName, encrypt).edit().putString(key, value).apply()
        }

        @JvmStatic
        fun getValue(key: String, defValue: String, fileName: String = "", encrypt: Boolean = false): String? {
            return getSharedPreferences(fileName, encrypt).getString(key, defValue)
        }

        @JvmStatic
        fun setValue(key: String, value: Int, fileName: String = "", encrypt: Boolean = false) {
            getSharedPreferences(fileName, encrypt).edit().putInt(key, value).apply()
        }

        @JvmStatic
        fun getValue(key: String, defValue: Int, fileName: String = "", encrypt: Boolean = false): Int {
            return getSharedPreferences(fileName, encrypt).getInt(key, defValue)
        }

        @JvmStatic
        fun setValue(key: String, value: Float, fileName: String = "", encrypt: Boolean = false) {
            getSharedPreferences(fileName, encrypt).edit().putFloat(key, value).apply()
        }

        @JvmStatic
        fun getValue(key: String, defValue: Float, fileName: String = "", encrypt: Boolean = false): Float {
            return getSharedPreferences(fileName, encrypt).getFloat(key, defValue)
        }

        @JvmStatic
        fun setValue(key: String, value: Long, fileName: String = "", encrypt: Boolean = false) {
            getSharedPreferences(fileName, encrypt).edit().putLong(key, value).apply()
        }

        @JvmStatic
        fun getValue(key: String, defValue: Long, fileName: String = "", encrypt: Boolean = false): Long {
            return getSharedPreferences(fileName, encrypt).getLong(key, defValue)
        }

        @JvmStatic
        fun setValue(key: String, value: Boolean, fileName: String = "", encrypt: Boolean = false) {
            getSharedPreferences(fileName, encrypt).edit().putBoolean(key, value).apply()
        }

        @JvmStatic
        fun getValue(key: String, defValue: Boolean, fileName: String = "", encrypt: Boolean = false): Boolean {
            return getSharedPreferences(fileName, encrypt).getBoolean(key, defValue)
        }

        @JvmStatic
        fun removeKey(key: String, fileName: String = "", encrypt: Boolean = false) {
            getSharedPreferences(fileName, encrypt).edit().remove(key).apply()
        }

        /**
         * 判断指定sp文件是否存在
         * @param fileName 文件名
         */
        @JvmStatic
        private fun isSPFileExist(fileName: String): Pair<Boolean, File> {
            // Builds the path from the parent of filesDir, for example fileName "user" gives
            // .../shared_prefs/user.xml. The File is returned with the flag so callers can delete
            // it without rebuilding the path.
            val fileAbsolutePath =
                "${MakaApplicationLike.getContext().filesDir.parent}/shared_prefs/$fileName.xml"
            val file = File(fileAbsolutePath)
            return Pair(file.exists(), file)
        }

        /**
         * 删除指定的sp数据文件
         */
        @JvmStatic
        fun deleteFile(fileName: String): Boolean {
            val pair = isSPFileExist(fileName)
            if (pair.first) {
                // Clearing through the editor also empties the SharedPreferences instance that the
                // platform caches for this name. Deleting only the file would leave the old values
                // readable in this process.
                getSharedPreferences(fileName, false).edit().clear().apply()
                // The matching .bak backup file is removed too, so a later load cannot restore the
                // data from it.
                val fileAbsolutePath =
                    "${MakaApplicationLike.getContext().filesDir.parent}/shared_prefs/$fileName.bak"
                val file = File(fileAbsolutePath)
                if (file.exists()) {
                    file.delete()
                }
                // The result is whether the .xml file was deleted. A file that does not exist
                // gives false below.
                return pair.second.delete()
            }
            return false
        }

        /**
         * 获取指定的sp数据文件的内容, 并复制到目标文件中
         * @param copiedFile 被复制的文件
         * @param file 目标文件
         * @param copiedEncrypt 被复制文件是否需要解密
         * @param encrypt 目标文件是否需要加密
         */
        @JvmStatic
        fun copyFile(copiedFile: String, file: String, copiedEncrypt: Boolean = false, encrypt: Boolean = true) {
            // Does nothing when the source file is missing or holds no entries. Note that the
            // target defaults to encrypt = true while the source defaults to plain.
            if (!isSPFileExist(copiedFile).first) {
                return
            }
            val all = getSharedPreferences(copiedFile, copiedEncrypt).all
            if (all.isEmpty()) {
                return
            }
            all.forEach {
                val key = it.key
                val value = it.value
                // A new editor is taken and applied for each entry, so every key is written on its
                // own.
                val edit = getSharedPreferences(file, encrypt).edit()
                // A value whose type is not listed here is skipped and nothing is written for its
                // key.
                when (value) {
                    is Int -> {
                        edit.putInt(key, value)
                    }
                    is Boolean -> {
                        edit.putBoolean(key, value)
                    }
                    is Float -> {
                        edit.putFloat(key, value)
                    }
                    is Long -> {
                        edit.putLong(key, value)
                    }
                    is String -> {
                        edit.putString(key, value)
                    }
                    is MutableSet<*> -> {
                        // SharedPreferences stores only sets of strings, so this cast matches what
                        // getAll returns for set entries.
                        edit.putStringSet(key, value as MutableSet<String>)
                    }
                }
                edit.apply()
            }
        }

    }

    init {
        // Any attempt to create an instance throws, which leaves the companion's static methods as
        // the only way in.
        throw RuntimeException("SPUtil do not need init")
    }

}
