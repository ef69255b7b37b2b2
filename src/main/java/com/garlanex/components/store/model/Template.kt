/*
 * Describes a template record parsed by Gson. The alternate names let one class accept either of
 * two JSON key spellings for width, height, id, image, spec and the VIP flag. It is also
 * Parcelable: writeToParcel writes sixteen values in constructor-parameter order, and
 * Creator.createFromParcel reads them back by position straight into the primary constructor.
 * Because of this, the order of the writes, the reads and the constructor parameters must stay
 * aligned. Booleans travel as Ints.
 */
package com.garlanex.components.store.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys missing
 * from the JSON keep these empty or zero values.
 */
data class Template (val title:String="",
                     val category:String="",
                     val secondary_category:String="",
                     @SerializedName(value = "width", alternate = ["pageWidth"]) val width:Int=0,
                     @SerializedName(value = "height", alternate = ["pageHeight"]) val height:Int=0,
                     @SerializedName("thumb_width") val widthSearch:Int=0,
                     @SerializedName("thumb_height") val heightSearch:Int=0,
                     @SerializedName(value = "templateId", alternate = ["id"]) var templateId:String="",
                     @SerializedName(value = "imageUrl", alternate = ["firstImg"]) var imageUrl:String="",
                     @SerializedName("imageUrlNew") var imageUrlSearch:String="",
                     @SerializedName(value = "spec", alternate = ["specName"]) val spec:String="",
                     @SerializedName("hotTemplateTagName") val tagName:String="",
                     @SerializedName("hotTemplateTagColors") val tagColors:String="",
                     @SerializedName(value = "isVipFree", alternate = ["enable_lease"]) val isVipFree:Boolean=false,
                     @SerializedName("price") var price:Int=0,
                     @SerializedName("is_collect") var isCollect:Boolean=false): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Template> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(category)
        parcel.writeString(secondary_category)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(widthSearch)
        parcel.writeInt(heightSearch)
        parcel.writeString(templateId)
        parcel.writeString(imageUrl)
        parcel.writeString(imageUrlSearch)
        parcel.writeString(spec)
        parcel.writeString(tagName)
        parcel.writeString(tagColors)
        // Written as 1 or 0, then read back with `!= 0`, so true becomes 1 and returns as true.
        parcel.writeInt(if (isVipFree) 1 else 0)
        parcel.writeInt(price)
        parcel.writeInt(if (isCollect) 1 else 0)
    }

    class Creator : Parcelable.Creator<Template> {
        override fun createFromParcel(`in`: Parcel): Template {
            // Reads follow the write order exactly. For example, the fourteenth value is
            // isVipFree, and a stored 1 becomes true. Any `!!` throws if its String slot holds
            // null.
            return Template(`in`.readString()!!, `in`.readString()!!, `in`.readString()!!, `in`.readInt(), `in`.readInt(),
                    `in`.readInt(), `in`.readInt(), `in`.readString()!!, `in`.readString()!!, `in`.readString()!!,
                    `in`.readString()!!, `in`.readString()!!, `in`.readString()!!, `in`.readInt() != 0, `in`.readInt(),
                    `in`.readInt() != 0)
        }

        /**
         * Returns a sized array of nulls for the platform to fill.
         */
        override fun newArray(size: Int): Array<Template?> {
            return arrayOfNulls(size)
        }
    }

}
