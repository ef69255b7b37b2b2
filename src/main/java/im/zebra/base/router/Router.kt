/*
 * Declares the navigation operations callers invoke. Each takes a Context and a from string, and
 * some also take a template id, a work id or a uri.
 */
package im.zebra.base.router

import android.content.Context

// Navigation entry points, replaceable through RouteUtils
interface Router {

    fun openLogin(context: Context, from: String)

    /**
     * Reports the login result through loginStateCallback instead of returning it.
     */
    fun requireLogin(context: Context, from: String, loginStateCallback: (logged: Boolean) -> Unit)

    fun openCut(context: Context, from: String)

    fun openEditorByBlank(context: Context, from: String)

    fun openEditorByTemplate(context: Context, from: String, templateId: String)

    fun openEditorByWork(context: Context, from: String, workId: String)

    fun openWorks(context: Context, from: String)

    fun routeByUri(context: Context, from: String, uri: String)

}
