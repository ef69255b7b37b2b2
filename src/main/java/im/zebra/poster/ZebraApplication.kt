/*
 * Application startup that sets up user data, hosts, networking, the web view, the editor and
 * push, and installs the app-wide router. The router puts the cutout and editor entry points
 * behind LoginUtils.requireLogin and opens them only when its callback reports true. The works
 * list and URI routing open without a login check. Other code, such as PrivateProtocolFragment,
 * reaches these screens through RouteUtils.getRouter().
 */
package im.zebra.poster

import android.content.Context
import android.content.Intent
import android.net.Uri

import cn.jpush.android.api.JPushInterface

import com.garlanex.components.EditorContentProvider
import com.garlanex.components.EditorStarter
import com.garlanex.opencut.activity.GrabCutSelectPicActivity

import im.zebra.base.initNetwork
import im.zebra.base.ZebraBaseApplication
import im.zebra.base.debug.DynamicHosts
import im.zebra.base.debug.debuggable
import im.zebra.base.router.DefaultRouter
import im.zebra.base.router.RouteUtils
import im.zebra.poster.db.ZebraDb
import im.zebra.poster.webview.WebViewActivity
import im.zebra.store.user.mywork.MyWorkActivity
import im.zebra.user.UserManager
import im.zebra.user.ui.LoginUtils

import maka.components.webview.X5WebViewDelegate

class ZebraApplication : ZebraBaseApplication() {
    override fun onCreate() {
        super.onCreate()
        // UserManager is given the database's user DAO before any other setup runs.
        UserManager.init(ZebraDb.getInstance(this).userDao())
        // Debuggable builds are pinned to the TEST hosts on every start; release builds keep the
        // saved choice (ONLINE unless one was saved).
        if (debuggable()) {
            DynamicHosts.save(DynamicHosts.TEST)
        }
        // Network setup runs after the debug host choice above has been saved.
        initNetwork(this)
        X5WebViewDelegate.init(this)
        EditorContentProvider.onCreate(this)
        RouteUtils.setRouter(object : DefaultRouter() {
            override fun openLogin(context: Context, from: String) {
                // Opening login reuses requireLogin with a callback that ignores the result.
                requireLogin(context, from) {}
            }

            override fun requireLogin(context: Context, from: String, loginStateCallback: ((Boolean) -> Unit)) {
                LoginUtils.requireLogin(context, from, loginStateCallback)
            }

            override fun openCut(context: Context, from: String) {
                requireLogin(context, from) {
                    // On a false result nothing opens; the same pattern guards every editor route
                    // below.
                    if (it) {
                        GrabCutSelectPicActivity.start(context)
                    }
                }
            }

            override fun openEditorByBlank(context: Context, from: String) {
                requireLogin(context, from) {
                    if (it) {
                        EditorStarter.openByBlank(context, from, 330, 3)
                    }
                }
            }

            override fun openEditorByTemplate(context: Context, from: String, templateId: String) {
                requireLogin(context, from) {
                    if (it) {
                        EditorStarter.openByTemplate(context, from, templateId)
                    }
                }
            }

            override fun openEditorByWork(context: Context, from: String, workId: String) {
                requireLogin(context, from) {
                    if (it) {
                        EditorStarter.openByWork(context, from, workId)
                    }
                }
            }

            // Unlike the editor routes, the works list opens without a login check.
            override fun openWorks(context: Context, from: String) {
                MyWorkActivity.start(context)
            }

            override fun routeByUri(context: Context, from: String, uri: String) {
                if (uri.startsWith("zebra://")) {
                    val intent = Intent().apply {
                        action = Intent.ACTION_VIEW
                        data = Uri.parse(uri)
                    }
                    context.startActivity(intent)
                } else {
                    WebViewActivity.open(context, from, uri)
                }
            }

        })
        // Push debug mode is set to true in every build type, before init runs.
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)
    }
}
