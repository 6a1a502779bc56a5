/*
 * Groups a title with a list of UserReview items, read from JSON and passed between components as
 * a Parcelable.
 */
package com.obvivio.onboarding_growth_flow

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class UserReviewInfo(
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("reviews")
    val reviews: List<UserReview>? = null
) : Parcelable {
    /**
     * The list is rebuilt through UserReview's CREATOR. A null list written by writeTypedList
     * comes back as null, not as an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(UserReview)
    )

    /**
     * The write order must match the constructor: title first, then the typed list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeTypedList(reviews)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserReviewInfo) return false

        if (title != other.title) return false
        // List equality compares element by element with UserReview.equals, so both order and
        // every field of each review matter.
        if (reviews != other.reviews) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (reviews?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserReviewInfo(title=$title, reviews=$reviews)"
    }

    companion object CREATOR : Parcelable.Creator<UserReviewInfo> {
        override fun createFromParcel(parcel: Parcel): UserReviewInfo {
            return UserReviewInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserReviewInfo?> {
            return arrayOfNulls(size)
        }
    }
}
