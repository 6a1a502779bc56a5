/*
 * Describes one free device item with an amount, an item id, a default flag, and display texts and
 * images. It is mapped from JSON and sent through a Parcel field by field in declaration order.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FreeDeviceInfo(parcel: Parcel) : Parcelable {
    /**
     * The initializers read an int, a string, a byte, an int, then three strings. writeToParcel
     * writes the same sequence, so adding or moving a property means changing both.
     */
    @Expose
    @SerializedName("amount")
    var amount = parcel.readInt()

    @Expose
    @SerializedName("image_url")
    var imageUrl: String? = parcel.readString()

    /**
     * Stored as one byte, 1 for true and 0 for false. Any nonzero byte reads back as true.
     */
    @Expose
    @SerializedName("is_default")
    var default = parcel.readByte() != 0.toByte()


    @Expose
    @SerializedName("item_id")
    var itemId = parcel.readInt()

    @Expose
    @SerializedName("unit_banner")
    var unitBannerUrl: String? = parcel.readString()

    @Expose
    @SerializedName("unit_description")
    var unitDescription: String? = parcel.readString()

    @Expose
    @SerializedName("unit_name")
    var unitName: String? =  parcel.readString()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
        parcel.writeString(imageUrl)
        parcel.writeByte(if (default) 1 else 0)
        parcel.writeInt(itemId)
        parcel.writeString(unitBannerUrl)
        parcel.writeString(unitDescription)
        parcel.writeString(unitName)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FreeDeviceInfo> {
        override fun createFromParcel(parcel: Parcel): FreeDeviceInfo = FreeDeviceInfo(parcel)
        override fun newArray(size: Int): Array<FreeDeviceInfo?> = arrayOfNulls(size)
    }
}
