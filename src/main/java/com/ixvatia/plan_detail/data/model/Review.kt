/*
 * Represents one user review with an id, username, rating, picture and text, set by Gson and
 * carried inside Reviews lists as a Parcelable. The id has no public getter, so only this class
 * reads it.
 */
package com.ixvatia.plan_detail.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Review() : Parcelable {
    @SerializedName("id")
    private var reviewId: Int? = null

    @SerializedName("username")
    var username: String? = null
        private set

    @SerializedName("ratings")
    var ratings: Int? = null
        private set

    @SerializedName("profile_pic")
    var profilePic: String? = null
        private set

    @SerializedName("review_text")
    var reviewText: String? = null
        private set

    constructor(parcel: Parcel) : this() {
        // A null id or rating was written as 0, so after a round trip it reads back as 0, not
        // null; for example, ratings = null arrives as ratings = 0.
        reviewId = parcel.readInt()
        username = parcel.readString()
        ratings = parcel.readInt()
        profilePic = parcel.readString()
        reviewText = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(reviewId ?: 0)
        parcel.writeString(username)
        parcel.writeInt(ratings ?: 0)
        parcel.writeString(profilePic)
        parcel.writeString(reviewText)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Review> {
        override fun createFromParcel(parcel: Parcel): Review {
            return Review(parcel)
        }
        override fun newArray(size: Int): Array<Review?> {
            return arrayOfNulls(size)
        }
    }
}
