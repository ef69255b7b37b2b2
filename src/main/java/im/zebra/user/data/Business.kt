/*
 * Business data read from JSON, where the is_lifelong_vip key fills lifelongVip.
 */
package im.zebra.user.data

import com.google.gson.annotations.SerializedName

data class Business(
    val wool: Int,
    @SerializedName("is_lifelong_vip")
    val lifelongVip: Boolean
)
