/*
 * Holds one page of search results: a nullable template list and non-null pagination data.
 */
package im.zebra.store.search.data

import im.zebra.store.floor.data.Pagination
import im.zebra.store.floor.data.Template

data class SearchModels(
    val templates: List<Template>?,
    val pagination: Pagination,
)
