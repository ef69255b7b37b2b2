/*
 * Holds one shared Router, a DefaultRouter until setRouter replaces it.
 */
package im.zebra.base.router

object RouteUtils {

    private var _router: Router = DefaultRouter()

    @JvmStatic
    fun getRouter(): Router = _router

    fun setRouter(router: Router) {
        _router = router
    }

}
