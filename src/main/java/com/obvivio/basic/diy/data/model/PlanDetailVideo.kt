/*
 * Describes a video with initial and final images, a loop count, an overlay flag and an optional
 * text colour, decoded by Gson and passed through a Parcel. CREATOR rebuilds it through the
 * private parcel constructor, which must read fields in the exact order writeToParcel writes them.
 */
package com.obvivio.basic.diy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlanDetailVideo(
    @SerializedName("final_image") val finalImage: String,
    @SerializedName("initial_image") val initialImage: String,
    @SerializedName("video") val videoUrl: String,
    @SerializedName("video_loop_count") val videoLoopCount: Int,
    @SerializedName("should_remove_overlay") val removeOverlay: Boolean,
    @SerializedName("text_color") val textColor: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PlanDetailVideo> {
        override fun createFromParcel(parcel: Parcel): PlanDetailVideo {
            return PlanDetailVideo(parcel)
        }

        override fun newArray(size: Int): Array<PlanDetailVideo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The three image and video strings are non-null, so a null read from the parcel throws here
     * rather than building a partly filled object.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(finalImage)
        dest.writeString(initialImage)
        dest.writeString(videoUrl)
        dest.writeInt(videoLoopCount)
        // The flag is stored as an int, 1 for true and 0 for false; the constructor maps any
        // non-zero value back to true.
        dest.writeInt(if (removeOverlay) 1 else 0)
        dest.writeString(textColor)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "PlanDetailVideo(finalImage=$finalImage, initialImage=$initialImage, videoUrl=$videoUrl, videoLoopCount=$videoLoopCount, removeOverlay=$removeOverlay, textColor=$textColor)"
    }
}
