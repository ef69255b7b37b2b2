package com.garlanex.components.api

/**
 * Search keyword, filtered by spec id.
 */
data class SearchReq(
    val word: String,
    val spec_id: Int
)
