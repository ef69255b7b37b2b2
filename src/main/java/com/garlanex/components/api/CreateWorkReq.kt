/*
 * Request body for creating a work from a spec id and category.
 */
package com.garlanex.components.api

data class CreateWorkReq(
    val spec_id: Int,
    val category: Int
)
