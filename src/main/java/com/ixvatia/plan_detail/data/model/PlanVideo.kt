/*
 * Describes a video with a starting image, an ending image, the video itself and a loop count,
 * filled by Gson and passed as a Parcelable. The three strings travel first and the loop count
 * last, in the same order on both sides.
 */
package com.ixvatia.plan_detail.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PlanVideo() : Parcelable {
    @SerializedName("initial_image")
    var initialImage: String? = null
        private set

    @SerializedName("final_image")
    var finalImage: String? = null
        private set

    @SerializedName("video")
    var video: String? = null
        private set

    @SerializedName("video_loop_count")
    var videoLoopCount: Int? = null
        private set

    constructor(parcel: Parcel) : this() {
        initialImage = parcel.readString()
        finalImage = parcel.readString()
        video = parcel.readString()
        // readValue returns the boxed Integer or the null that writeValue stored, so a missing
        // loop count stays null; the safe cast gives null for any other type.
        videoLoopCount = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(initialImage)
        parcel.writeString(finalImage)
        parcel.writeString(video)
        parcel.writeValue(videoLoopCount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PlanVideo> {
        override fun createFromParcel(parcel: Parcel): PlanVideo {
            return PlanVideo(parcel)
        }
        override fun newArray(size: Int): Array<PlanVideo?> {
            return arrayOfNulls(size)
        }
    }
}
