/*
 * Models one answer choice with an id and text, plus optional extra info, points and subtext, and
 * writes it by hand into a Parcel. Each nullable non-string field is preceded by a presence int of
 * 1 or 0. The nested FenlalioExtraInfo is written inline through its own writeToParcel, so the
 * reader must call its CREATOR directly and consume the fields in exactly the same order.
 */
package com.obvivio.fenlalio_data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FenlalioOption(
    @SerializedName("id")
    val id: Int,

    @SerializedName("content")
    val content: String,

    @SerializedName("extra_info")
    val extraInfo: FenlalioExtraInfo? = null,

    @SerializedName("points")
    val points: Int? = null,

    @SerializedName("subtext")
    val subtext: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(content)
        extraInfo.also {
            if(it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        // For example, points of 5 writes 1 then 5, while null writes only 0.
        points.also {
            if(it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        dest.writeString(subtext)
    }

    companion object CREATOR : Parcelable.Creator<FenlalioOption> {
        /**
         * Named arguments are evaluated in the order written, which here matches the write order.
         * The !! on content relies on content being a non-null String when written.
         */
        override fun createFromParcel(parcel: Parcel): FenlalioOption {
            return FenlalioOption(
                id = parcel.readInt(),
                content = parcel.readString()!!,
                extraInfo = if(parcel.readInt() == 0) null else FenlalioExtraInfo.CREATOR.createFromParcel(parcel),
                points = if(parcel.readInt() == 0)
                    null
                 else
                     parcel.readInt(),
                subtext = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FenlalioOption?> {
            return arrayOfNulls(size)
        }
    }
}
