/*
 * Pairs currency and address data parsed by Gson and passes them between components as nested
 * Parcelables.
 */
package com.obvivio.basic.locale

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ExtraInfo(
    @SerializedName("currency_info") val currencyInfo: CurrencyInfo,
    @SerializedName("address_data") val addressData: AddressData
) : Parcelable {
    /**
     * A missing nested parcelable is replaced with an empty-field CurrencyInfo or an all-null
     * AddressData, so both non-null properties always hold an object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CurrencyInfo::class.java.classLoader) ?: CurrencyInfo("", ""),
        parcel.readParcelable(AddressData::class.java.classLoader) ?: AddressData(
            null, null, null, null, null
        )
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(currencyInfo, flags)
        parcel.writeParcelable(addressData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExtraInfo> {
        override fun createFromParcel(parcel: Parcel): ExtraInfo {
            return ExtraInfo(parcel)
        }

        override fun newArray(size: Int): Array<ExtraInfo?> {
            return arrayOfNulls(size)
        }
    }
}
