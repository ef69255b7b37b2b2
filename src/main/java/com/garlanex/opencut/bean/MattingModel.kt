/*
 * Value class for the result of MattingApi2.mattingImg: Int fields total and used, plus a url
 * string.
 */
package com.garlanex.opencut.bean

data class MattingModel(
    val total: Int,
    val url: String,
    val used: Int
)
