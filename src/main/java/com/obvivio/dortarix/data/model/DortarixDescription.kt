/*
 * Holds one optional string that Gson reads from and writes to the JSON key "planType", and
 * carries it across Android parcels. The parcel holds just that string, so writeToParcel and
 * createFromParcel must stay in step. Equality, hash and text form all rest on the same value,
 * with null hashing to 0.
 */
package com.obvivio.dortarix.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DortarixDescription(
        @SerializedName("planType")
        private val amount: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(amount)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DortarixDescription) return false

        if (amount != other.amount) return false

        return true
    }

    override fun hashCode(): Int {
        return amount?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DortarixDescription(amount=$amount)"
    }


    companion object CREATOR : Parcelable.Creator<DortarixDescription> {
        override fun createFromParcel(parcel: Parcel): DortarixDescription = DortarixDescription(parcel.readString())

        override fun newArray(size: Int): Array<DortarixDescription?> = arrayOfNulls(size)
    }
}
