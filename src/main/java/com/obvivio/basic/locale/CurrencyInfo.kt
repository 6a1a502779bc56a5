package com.obvivio.basic.locale

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Name and symbol may be null; parcel order is name then symbol and must match writeToParcel.
 */
class CurrencyInfo(
    @SerializedName("name") var name: String?,
    @SerializedName("symbol") var symbol: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Compares both fields ignoring case; two instances with a null field are never equal, even to
     * themselves.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is CurrencyInfo) {
            false
        } else {
            other.name?.equals(name, true) == true && other.symbol?.equals(
                symbol, true
            ) == true
        }
    }

    /**
     * Uses case-sensitive hashes, so "usd" and "USD" compare equal but can hash differently.
     */
    override fun hashCode(): Int {
        return (name?.hashCode() ?: 0) * 31 + (symbol?.hashCode() ?: 0)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(symbol)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CurrencyInfo> {
        override fun createFromParcel(parcel: Parcel): CurrencyInfo {
            return CurrencyInfo(parcel)
        }

        override fun newArray(size: Int): Array<CurrencyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
