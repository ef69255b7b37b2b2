/*
 * Holds an immutable data record of 32 non-null fields that can be passed between Android
 * components because it implements Parcelable.
 */
package com.garlanex.components.api

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * The Parcelize plugin generates the parceling code from the primary constructor, so every
 * constructor property is written and read back automatically; adding a field only needs a new
 * constructor property.
 */
@Parcelize
data class Work(
    val category: Int,
    val comment: String,
    val content: String,
    val create_device: String,
    val create_site: Int,
    val create_time: String,
    val editor_version: Int,
    val first_img: String,
    val id: Int,
    val identity: Int,
    val is_bought_template: Int,
    val is_delete: Int,
    val is_used_local_fonts: Int,
    val other_property: String,
    val page_height: Int,
    val page_width: Int,
    val parent_event_id: String,
    val pay_status: Int,
    val secondary_category: Int,
    val size_id: Int,
    val spec_id: Int,
    val status: Int,
    val store_category_id: Int,
    val suite_app_type: Int,
    val template_id: String,
    val thumb: String,
    val title: String,
    val uid: Int,
    val update_device: String,
    val update_time: String,
    val version: Int,
    val works_id: String
) : Parcelable
