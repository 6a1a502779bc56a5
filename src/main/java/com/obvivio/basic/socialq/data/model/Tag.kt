package com.obvivio.basic.socialq.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A topic label shown under a question; [displayText] is what the user sees.
 */
class Tag(@SerializedName("id")
          val tagId: Int = -1) : Parcelable {
    @SerializedName("display_text")
    var displayText: String = ""

    constructor(parcel: Parcel) : this(parcel.readInt()) {
        displayText = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tagId)
        parcel.writeString(displayText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            return Tag(parcel)
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }
}
