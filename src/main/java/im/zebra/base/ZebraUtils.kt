/*
 * Decides from a persisted flag whether this process is the first launch of the app.
 * markFirstOpenApp must run before isFirstOpenApp, which returns false until then.
 */
package im.zebra.base

import kotlin.jvm.JvmStatic

import maka.conponents.base.datastore.KeyValuePairsStoreCompat

object ZebraUtils {
    private const val HAS_OPENED_APP = "has_opened_app"

    private var isFirst = false

    @JvmStatic
    fun isFirstOpenApp(): Boolean = isFirst

    @JvmStatic
    fun markFirstOpenApp() {
        val hasOpenedApp = KeyValuePairsStoreCompat.get(HAS_OPENED_APP, false)

        // The flag is saved only on the first launch, so every later process reads true and sets
        // isFirst to false.
        if (!hasOpenedApp) {
            isFirst = true
            KeyValuePairsStoreCompat.save(HAS_OPENED_APP, true)
        } else {
            isFirst = false
        }
    }
}
