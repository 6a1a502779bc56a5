/*
 * Holds four optional texts, a header, a body and two call-to-action labels, read from JSON under
 * the Gson names and carried between Android components as a Parcelable. Values are parcelled as
 * plain strings in a fixed order, and ParcelCreator passes them back to the constructor by
 * position, so reordering either side would swap texts without raising any error.
 */
package com.obvivio.base.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CountryNotServiceableConfig(
    @SerializedName("header")
    val header: String? = null,
    @SerializedName("body")
    val body: String? = null,
    @SerializedName("skip_for_now_cta_text")
    val skip: String? = null,
    @SerializedName("try_again_cta_text")
    val tryAgain: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryNotServiceableConfig) return false

        if (header != other.header) return false
        if (body != other.body) return false
        if (skip != other.skip) return false
        if (tryAgain != other.tryAgain) return false

        return true
    }

    /**
     * Combines the four fields with a multiplier of 31 and counts null as 0; for example, header
     * "a" (hash 97) with the other three null gives 97 * 31 * 31 * 31, which is 2,889,727.
     */
    override fun hashCode(): Int {
        var result = header?.hashCode() ?: 0
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (skip?.hashCode() ?: 0)
        result = 31 * result + (tryAgain?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CountryNotServiceableConfig(header=$header, body=$body, skip=$skip, tryAgain=$tryAgain)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(header)
        dest.writeString(body)
        dest.writeString(skip)
        dest.writeString(tryAgain)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountryNotServiceableConfig> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<CountryNotServiceableConfig> {
        /**
         * The read order must match writeToParcel: header, body, skip, tryAgain.
         */
        override fun createFromParcel(source: Parcel): CountryNotServiceableConfig {
            return CountryNotServiceableConfig(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<CountryNotServiceableConfig?> {
            return arrayOfNulls(size)
        }
    }
}
