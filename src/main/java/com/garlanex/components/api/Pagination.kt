/*
 * Paging info returned with template search results.
 */
package com.garlanex.components.api

data class Pagination(
    val total: Int,
    val totalPage: Int,
    val page: Int,
    val pageSize: Int
)
