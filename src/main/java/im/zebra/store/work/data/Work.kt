package im.zebra.store.work.data

/**
 * A user's work, as the editor's API returns it; parcelled to the preview page.
 */
typealias Work = com.garlanex.components.api.Work
