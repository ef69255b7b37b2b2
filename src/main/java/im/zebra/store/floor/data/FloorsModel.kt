package im.zebra.store.floor.data

/**
 * The floors of one special column; the list may be absent, so callers receive a null list.
 */
data class FloorsModel(
    val floors: MutableList<Floor>?
)
