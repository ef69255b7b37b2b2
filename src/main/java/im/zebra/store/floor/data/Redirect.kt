package im.zebra.store.floor.data

/**
 * Where a floor's "more" link or a classify entry leads; the router opens it.
 */
data class Redirect(
    val jumpUrl: String
)
