/*
 * Holds a single process-wide Application that must be set once before it is read.
 */
package maka.conponents.base.utils

import android.app.Application

object BaseUtils {

    private var application: Application? = null

    @JvmStatic
    fun setApplication(value: Application) {
        if (application != null) {
            error("don't set this field twice.")
        }
        application = value
    }

    @JvmStatic
    fun getApplication(): Application {
        // Throws IllegalArgumentException if read before setApplication has been called.
        return requireNotNull(application) { "call set before get." }
    }

}
