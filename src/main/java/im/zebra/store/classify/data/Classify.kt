/*
 * One node of the category tree read by Gson; children use the same type, so nesting can go any
 * depth.
 */
package im.zebra.store.classify.data

import com.google.gson.annotations.SerializedName

import im.zebra.store.floor.data.Redirect

data class Classify(
    val id: Int,
    val name: String,
    val alias: String,
    @SerializedName("app_url")
    val imageUrl: String?,
    @SerializedName("children")
    val subClassifies: List<Classify>?,
    val redirect_info: Redirect
)
