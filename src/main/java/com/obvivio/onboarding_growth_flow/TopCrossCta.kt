/*
 * Holds an optional deeplink that is read from JSON under "deeplink" and passed between Android
 * components as a Parcelable. The parcel carries only that one string: writeToParcel writes it,
 * and the secondary constructor that CREATOR calls reads it back. Equality and the hash depend
 * only on deeplink, and a null link hashes to 0.
 */
package com.obvivio.onboarding_growth_flow

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class TopCrossCta(
    @field:SerializedName("deeplink")
    val deeplink: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deeplink)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopCrossCta) return false

        if (deeplink != other.deeplink) return false

        return true
    }

    override fun hashCode(): Int {
        return deeplink?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TopCrossCta(deeplink=$deeplink)"
    }

    companion object CREATOR : Parcelable.Creator<TopCrossCta> {
        override fun createFromParcel(parcel: Parcel): TopCrossCta {
            return TopCrossCta(parcel)
        }

        override fun newArray(size: Int): Array<TopCrossCta?> {
            return arrayOfNulls(size)
        }
    }
}
