package im.zebra.store.floor.data

/**
 * Paging of the search results, the same metadata the editor's search reads.
 */
typealias Pagination = com.garlanex.components.api.Pagination
