/*
 * Adds loop settings that Gson reads as enable_loop and iteration_count; data-class equality
 * compares only these two.
 */
package com.garlanex.components.postereditor.model

import com.google.gson.annotations.SerializedName

data class AnimationOnModel(
        @SerializedName("enable_loop")
        var enableLoop: Boolean = false,
        @SerializedName("iteration_count")
        var loopCount: Int = 0): AnimationModel()
