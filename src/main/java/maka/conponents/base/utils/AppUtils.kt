/*
 * Reads the app's version and first-install time from its own PackageInfo, and keeps a per-install
 * random id in KeyValuePairsStore. Every getter asks the package manager again; nothing is cached
 * in this object.
 */
package maka.conponents.base.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

import java.util.UUID

import maka.conponents.base.datastore.KeyValuePairsStore

/**
 * Facts about the installed app, read from the package manager, and the device id that the
 * request headers carry.
 */
object AppUtils {

    private const val UNIQUE_ID_KEY = "unique_id_uuid"

    /**
     * A random UUID made on the first call and kept in the key-value store, so it stays the same
     * until the app's data is cleared.
     */
    @JvmStatic
    fun getUniqueIdByUUID(context: Context): String {
        val saved = KeyValuePairsStore.get(context, UNIQUE_ID_KEY, null as String?)
        // A stored empty string counts as absent, and a new UUID replaces it.
        if (!saved.isNullOrEmpty()) {
            return saved
        }
        val uniqueId = UUID.randomUUID().toString()
        KeyValuePairsStore.save(context, UNIQUE_ID_KEY, uniqueId)
        return uniqueId
    }

    @JvmStatic
    fun getVersionCode(context: Context): Long {
        val info = packageInfo(context)
        // From P on, the full long version code is returned; earlier releases only have the int
        // versionCode, which is widened to Long.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    }

    @JvmStatic
    fun getVersionName(context: Context): String = packageInfo(context).versionName ?: ""

    /**
     * Milliseconds since the epoch.
     */
    @JvmStatic
    fun getFirstInstallTime(context: Context): Long = packageInfo(context).firstInstallTime

    /**
     * Flags 0 asks only for the basic fields, which are all the getters above read.
     */
    private fun packageInfo(context: Context): PackageInfo =
        context.packageManager.getPackageInfo(context.packageName, 0)
}
