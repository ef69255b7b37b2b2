/*
 * Template search response: a nullable list of templates plus paging info.
 */
package com.garlanex.components.api

data class SearchModels(
    val templates: List<Template>?,
    val pagination: Pagination
)
