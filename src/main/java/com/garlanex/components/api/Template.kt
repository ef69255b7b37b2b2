/*
 * A template search result that can be passed between Android components as a Parcelable. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them: an int, three
 * strings, then two ints. Reordering one side without the other would scramble the fields or fail
 * when a string is read as null.
 */
package com.garlanex.components.api

import android.os.Parcel
import android.os.Parcelable

data class Template(
    val id: Int,
    val template_id: String,
    val json_url: String,
    val thumb: String,
    val thumb_width: Int,
    val thumb_height: Int
) : Parcelable {
    /**
     * Each readString()!! throws if the parcel holds a null string at that position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * The write order here must stay in step with the parcel constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(template_id)
        parcel.writeString(json_url)
        parcel.writeString(thumb)
        parcel.writeInt(thumb_width)
        parcel.writeInt(thumb_height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Template> = object : Parcelable.Creator<Template> {
            override fun createFromParcel(parcel: Parcel): Template {
                return Template(parcel)
            }

            override fun newArray(size: Int): Array<Template?> {
                return arrayOfNulls(size)
            }
        }
    }
}
