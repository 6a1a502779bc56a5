/*
 * Describes the person behind a question or answer, filled by Gson from the annotated JSON keys
 * and passed between components as a Parcelable. Only userId defines identity for equals and
 * hashCode. The name, picture URL and designation are nullable text that callers replace with
 * empty strings when missing.
 */
package com.obvivio.basic.socialq.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@Suppress("PrivatePropertyName")
class Author(@SerializedName("user_id")
             val userId: Long = -1) : Parcelable {
    @SerializedName("first_name")
    var firstName: String? = null

    @SerializedName("last_name")
    var lastName: String? = null

    @SerializedName("profile_pic_url")
    var picUrl: String? = null

    @SerializedName("designation")
    var designation: String? = null

    /**
     * Must match the order used by writeToParcel: the Long id first (through the primary
     * constructor), then first name, last name, picture URL and designation.
     */
    constructor(parcel: Parcel) : this(parcel.readLong()) {
        firstName = parcel.readString()
        lastName = parcel.readString()
        picUrl = parcel.readString()
        designation = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(picUrl)
        parcel.writeString(designation)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        // Equal only for the same class and the same userId, so authors left at the default id -1
        // all match one another.
        if (javaClass != other?.javaClass) return false

        val that = other as Author?

        return userId == that!!.userId

    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<Author> {
        override fun createFromParcel(parcel: Parcel): Author {
            return Author(parcel)
        }

        override fun newArray(size: Int): Array<Author?> {
            return arrayOfNulls(size)
        }
    }
}
