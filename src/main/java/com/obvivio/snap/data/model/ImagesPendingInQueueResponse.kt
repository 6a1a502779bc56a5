/*
 * Carries a server reply that Gson fills from the keys are_images_in_queue and latest_uuid, and
 * lets it pass between Android components as a Parcelable. Both fields may be null. The parcel
 * form writes a presence flag ahead of the Boolean and relies on Parcel's own null handling for
 * the String. The creator reads the same slots back in the same order.
 */
package com.obvivio.snap.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ImagesPendingInQueueResponse(
    @SerializedName("are_images_in_queue")
    val areImagesInQueue : Boolean?,
    @SerializedName("latest_uuid")
    val latestUUID : String?
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImagesPendingInQueueResponse) return false

        if (areImagesInQueue != other.areImagesInQueue) return false
        if (latestUUID != other.latestUUID) return false

        return true
    }

    override fun hashCode(): Int {
        var result = areImagesInQueue?.hashCode() ?: 0
        result = 31 * result + (latestUUID?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ImagesPendingInQueueResponse(areImagesInQueue=$areImagesInQueue, latestUUID=$latestUUID)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable flag: 0 for null, otherwise 1 followed by the value
        dest.writeInt(if (areImagesInQueue == null) 0 else {
            // Runs while the outer writeInt argument is being evaluated, so this flag lands in the
            // parcel before the 0/1 value: true writes 1,1, false writes 1,0 and null writes a
            // single 0.
            dest.writeInt(1)
            if (areImagesInQueue) 1 else 0
        })
        dest.writeString(latestUUID)
    }

    companion object CREATOR : Parcelable.Creator<ImagesPendingInQueueResponse> {
        override fun createFromParcel(parcel: Parcel): ImagesPendingInQueueResponse {
            return ImagesPendingInQueueResponse(
                parcel.readInt().takeIf { it != 0 }?.let {
                    parcel.readInt() !=0
                },
                parcel.readString()
                )
        }

        override fun newArray(size: Int): Array<ImagesPendingInQueueResponse?> {
            return arrayOfNulls(size)
        }
    }
}
