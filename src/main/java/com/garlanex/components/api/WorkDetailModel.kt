/*
 * Wraps one WorkDetail, which is read through its works property.
 */
package com.garlanex.components.api

data class WorkDetailModel(val works: WorkDetail)
