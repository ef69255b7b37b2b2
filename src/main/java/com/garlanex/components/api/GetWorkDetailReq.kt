/*
 * Request body asking for one work's detail by user id and work id.
 */
package com.garlanex.components.api

data class GetWorkDetailReq(
    val uid: Int,
    val works_id: String
)
