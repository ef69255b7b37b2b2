/*
 * Holds a price, purchase state, an image URL and five on/off flags, with the first three filled
 * by Gson through their SerializedName keys. It also moves between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order, so both must change together. Each plain Boolean travels as one byte, while
 * purchased goes through writeValue so that a null value survives the trip.
 */
package com.garlanex.components.store.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class OutLogoAds() : Parcelable {
    /* 价格 是否购买*/
    @SerializedName("price")
    var price:Int = 0

    /**
     * Nullable even though it defaults to false, so readers must handle null coming from JSON or
     * from the parcel.
     */
    @SerializedName("purchased")
    var purchased:Boolean? = false

    /* 要弹出的广告图*/
    @SerializedName("show_image_url")
    var showImageUrl:String? = ""

    /* 是否可试用*/
    var isCanTry: Boolean = false

    /* 使用品牌方控制广告*/
    var enableMaka:Boolean = false

    /* 使用品牌方控制广告*/
    var enablePoster:Boolean = false

    /* 使用品牌方控制广告*/
    var enableVideo:Boolean = false

    /* 使用品牌方控制广告*/
    var enableEndPageStyle:Boolean = false

    constructor(parcel: Parcel) : this() {
        price = parcel.readInt()
        // The `as?` cast gives null when the stored value is null or is not a Boolean.
        purchased = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        showImageUrl = parcel.readString()
        // Any nonzero byte reads back as true, matching the 1 or 0 written below.
        isCanTry = parcel.readByte() != 0.toByte()
        enableMaka = parcel.readByte() != 0.toByte()
        enablePoster = parcel.readByte() != 0.toByte()
        enableVideo = parcel.readByte() != 0.toByte()
        enableEndPageStyle = parcel.readByte() != 0.toByte()
    }

     override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(price)
        // writeValue tags the value with its type, which lets null round-trip, unlike writeByte.
        parcel.writeValue(purchased)
        parcel.writeString(showImageUrl)
        parcel.writeByte(if (isCanTry) 1 else 0)
        parcel.writeByte(if (enableMaka) 1 else 0)
        parcel.writeByte(if (enablePoster) 1 else 0)
        parcel.writeByte(if (enableVideo) 1 else 0)
        parcel.writeByte(if (enableEndPageStyle) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class a static CREATOR field, which Android looks up
     * when it rebuilds Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<OutLogoAds> {
        override fun createFromParcel(parcel: Parcel): OutLogoAds {
            return OutLogoAds(parcel)
        }

        override fun newArray(size: Int): Array<OutLogoAds?> {
            return arrayOfNulls(size)
        }
    }
}
