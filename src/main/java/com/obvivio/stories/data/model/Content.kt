/*
 * Holds the media of one item, an optional video URL, image URL and full-screen flag, which Gson
 * fills from the JSON keys in the annotations and Android passes between components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order:
 * two strings, then the flag.
 */
package com.obvivio.stories.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("video_url") val videoUrl: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("is_full_screen") val isFullScreen: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Content) return false
        if (videoUrl != other.videoUrl) return false
        if (imageUrl != other.imageUrl) return false
        if (isFullScreen != other.isFullScreen) return false
        return true
    }

    /**
     * Combines the fields with the multiplier 31, counting null as 0, so objects that are equal
     * under equals also hash alike.
     */
    override fun hashCode(): Int {
        var result = videoUrl?.hashCode() ?: 0
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (isFullScreen?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoUrl)
        parcel.writeString(imageUrl)
        // Nullable value: presence flag first, then the value itself
        if (isFullScreen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // false is written as 1 then 0, and null as a lone 0, so all three states of the flag
            // survive the trip.
            parcel.writeInt(if (isFullScreen) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel): Content {
            // Named arguments are evaluated in the order they are written, so these reads follow
            // the write order; the second readInt runs only when the presence marker is nonzero.
            return Content(
                videoUrl = parcel.readString(),
                imageUrl = parcel.readString(),
                isFullScreen = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }
}
