package com.garlanex.components.materialstore.model

import com.google.gson.annotations.SerializedName

/**
 * 接口返回值中的实体
 */

data class MaterialSimpleResult(
        @field:SerializedName("material_id")
        val materialId: String

)
