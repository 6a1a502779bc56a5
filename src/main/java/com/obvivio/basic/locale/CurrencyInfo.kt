/*
 * Carries a currency name and symbol parsed by Gson and passed between components as a Parcelable,
 * with case-insensitive equality.
 */
package com.obvivio.basic.locale

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CurrencyInfo(
    @SerializedName("name") var name: String?,
    @SerializedName("symbol") var symbol: String?
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them, name then symbol; changing
     * only one of the two orders would swap the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Compares both fields ignoring case; null fields are equal only to null.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is CurrencyInfo) {
            false
        } else {
            other.name.equals(name, true) && other.symbol.equals(
                symbol, true
            )
        }
    }

    /**
     * Hashes lower-cased fields, so "usd" and "USD" hash the same, matching equals.
     */
    override fun hashCode(): Int {
        // A null field adds 0, so name null with symbol "$" hashes to the hash of "$" alone.
        return (name?.lowercase()?.hashCode() ?: 0) * 31 + (symbol?.lowercase()?.hashCode() ?: 0)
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
