package com.garlanex.components.api

/**
 * Search keyword, filtered by spec id; page counts from 0.
 */
data class SearchReq(
    val word: String,
    val spec_id: Int,
    val page: Int
)
