/*
 * Groups a review section's title, icon, count and list of Review items, filled by Gson and passed
 * as a Parcelable. Each list element is written and rebuilt through Review's own parcel methods.
 */
package com.ixvatia.plan_detail.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Reviews() : Parcelable {
    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("icon")
    var icon: String? = null
        private set

    @SerializedName("no_of_reviews")
    var noOfReviews: Int? = null
        private set

    @SerializedName("reviews_list")
    var reviewsList: List<Review>? = null
        private set

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        icon = parcel.readString()
        // A null count is written as -1, so it comes back as -1 rather than null; a null list is
        // written as a -1 length, and createTypedArrayList returns null for it.
        noOfReviews = parcel.readInt()
        reviewsList = parcel.createTypedArrayList(Review.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeInt(noOfReviews ?: -1)
        parcel.writeTypedList(reviewsList)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Reviews> {
        override fun createFromParcel(parcel: Parcel): Reviews {
            return Reviews(parcel)
        }
        override fun newArray(size: Int): Array<Reviews?> {
            return arrayOfNulls(size)
        }
    }
}
