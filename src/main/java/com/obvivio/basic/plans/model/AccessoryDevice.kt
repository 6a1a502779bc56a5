/*
 * Describes an accessory device entry with its amount, currency info, id, image, default flag,
 * unit texts and device type, filled by Gson and passed between components as a Parcelable. The
 * Parcel constructor and writeToParcel must keep the same field order and types.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.locale.CurrencyInfo

/**
 * The class has no no-argument constructor, so Gson creates instances without running the field
 * initializers. The JVM defaults (0, false, null) match the declared initial values anyway.
 */
class AccessoryDevice : Parcelable {

    @SerializedName("amount")
    @Expose
    var amount = 0

    @SerializedName("currency_info")
    var currencyInfo : CurrencyInfo? = null


    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("image_url")
    @Expose
    var imageUrl: String? = null

    @SerializedName("is_default")
    @Expose
    var isDefault = false

    @SerializedName("unit_description")
    @Expose
    var unitDescription: String? = null

    @SerializedName("unit_name")
    @Expose
    var unitName: String? = null

    @SerializedName("device_type")
    @Expose
    var deviceType: String? = null


    constructor(parcel: Parcel) {
        amount = parcel.readInt()
        // The nested Parcelable is read with CurrencyInfo's class loader, and a null written by
        // writeParcelable comes back as null.
        currencyInfo = parcel.readParcelable(CurrencyInfo::class.java.classLoader)
        id = parcel.readString()
        imageUrl = parcel.readString()
        isDefault = parcel.readByte() != 0.toByte()
        unitDescription = parcel.readString()
        unitName = parcel.readString()
        deviceType = parcel.readString()
    }

    override fun describeContents() = 0

    /**
     * Writes fields in the Parcel constructor's read order and passes flags on to the nested
     * CurrencyInfo.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(amount)
        dest.writeParcelable(currencyInfo, flags)
        dest.writeString(id)
        dest.writeString(imageUrl)
        dest.writeByte(if (isDefault) 1 else 0)
        dest.writeString(unitDescription)
        dest.writeString(unitName)
        dest.writeString(deviceType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccessoryDevice> {
            override fun createFromParcel(parcel: Parcel) = AccessoryDevice(parcel)

            override fun newArray(size: Int) = arrayOfNulls<AccessoryDevice?>(size)
        }
    }
}
