/*
 * Host record parsed from JSON through the Gson field names and passed between Android components
 * as a Parcelable; the Parcel constructor reads the four fields in the same order writeToParcel
 * writes them.
 */
package com.obvivio.basic.studio.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class StudioHost(
    @SerializedName("id")
    private val id: Long,
    @SerializedName("first_name")
    private val firstName: String?,
    @SerializedName("full_name")
    private val fullName: String?,
    @SerializedName("profile_pic_url")
    private val profileImageUrl: String?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * A null or blank first name falls back to the full name, and to an empty string when that is
     * also null, so a blank first name with no full name yields "".
     */
    fun getDisplayName() = if (firstName.isNullOrBlank()) {
        fullName ?: ""
    } else {
        firstName
    }

    fun getProfilePicUrl(): String? = profileImageUrl

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(firstName)
        parcel.writeString(fullName)
        parcel.writeString(profileImageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StudioHost> {
            override fun createFromParcel(parcel: Parcel): StudioHost {
                return StudioHost(parcel)
            }

            override fun newArray(size: Int): Array<StudioHost?> {
                return arrayOfNulls(size)
            }
        }
    }
}
