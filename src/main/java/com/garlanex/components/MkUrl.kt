/*
 * URL path constants; V5_URL is a relative path prefix ending with a slash.
 */
package com.garlanex.components

//url地址
const val COMMON_URL = ""
const val QUERY_URL = ""


const val V5_URL = "v5/api/v5/"
