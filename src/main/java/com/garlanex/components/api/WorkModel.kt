/*
 * Wraps one Work value, which is read through its works property.
 */
package com.garlanex.components.api

data class WorkModel(val works: Work)
