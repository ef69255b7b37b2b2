/*
 * Request body for creating a work from a template, page size, version, spec and category.
 */
package com.garlanex.components.api

data class CreateWorkReq2(
    val template_id: String,
    val page_height: Int,
    val page_width: Int,
    val version: Int,
    val spec_id: Int,
    val category: Int
)
