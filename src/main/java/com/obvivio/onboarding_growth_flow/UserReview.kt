/*
 * Models one review quote and its author, read from JSON and passed between components as a
 * Parcelable.
 */
package com.obvivio.onboarding_growth_flow

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class UserReview(
    @field:SerializedName("review")
    val review: String? = null,
    @field:SerializedName("user")
    val user: String? = null
) : Parcelable {
    /**
     * Reads review and then user, the same order that writeToParcel writes them. Changing only one
     * side would swap or misread the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Prefixes the author with a dash for display, so "Ann" becomes "- Ann". A null or
     * whitespace-only name gives an empty string.
     */
    val formattedUser: String
        get() {
            return if (user.isNullOrBlank()) {
                ""
            } else {
                "- $user"
            }
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(review)
        parcel.writeString(user)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserReview) return false

        if (review != other.review) return false
        if (user != other.user) return false

        return true
    }

    /**
     * Combines both fields with the usual 31 multiplier and counts null as 0, so the hash agrees
     * with equals over review and user.
     */
    override fun hashCode(): Int {
        var result = review?.hashCode() ?: 0
        result = 31 * result + (user?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserReview(review=$review, user=$user)"
    }

    companion object CREATOR : Parcelable.Creator<UserReview> {
        override fun createFromParcel(parcel: Parcel): UserReview {
            return UserReview(parcel)
        }

        override fun newArray(size: Int): Array<UserReview?> {
            return arrayOfNulls(size)
        }
    }
}
