/*
 * Implements every Router entry point as an empty method, so navigation calls do nothing until
 * another router is set through RouteUtils. The class is open, so a subclass can override only the
 * routes it supports.
 */
package im.zebra.base.router

import android.content.Context

open class DefaultRouter : Router {
    override fun openLogin(context: Context, from: String) {

    }

    /**
     * Never invokes loginStateCallback, so a caller waiting on it gets no answer.
     */
    override fun requireLogin(context: Context, from: String, loginStateCallback: (Boolean) -> Unit) {

    }

    override fun openCut(context: Context, from: String) {

    }

    override fun openEditorByBlank(context: Context, from: String) {

    }

    override fun openEditorByTemplate(context: Context, from: String, templateId: String) {

    }

    override fun openEditorByWork(context: Context, from: String, workId: String) {

    }

    override fun openWorks(context: Context, from: String) {

    }

    override fun routeByUri(context: Context, from: String, uri: String) {

    }

}
