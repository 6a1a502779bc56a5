/*
 * Holds progress-bar values and their limit labels from JSON. The two nullable ints are parcelled
 * behind presence flags, followed by the two strings.
 */
package com.obvivio.basic.referral.models

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
class Progress(

    @SerializedName("max")
    val maxValue: Int? = null,

    @SerializedName("current")
    val currentValue: Int? = null,

    @SerializedName("min_text")
    val inLimitText: String? = null,

    @SerializedName("max_text")
    val outLimitText: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // Example: max 5 and current null write 1, 5, 0, then the two strings. The reader sees the
        // 0 and does not read a current value.
        maxValue.let { if (it == null) writeInt(0) else {
            writeInt(1)
            writeInt(it)
        }}
        currentValue.let { if (it == null) writeInt(0) else {
            writeInt(1)
            writeInt(it)
        }}
        writeString(inLimitText)
        writeString(outLimitText)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Progress> {
        override fun createFromParcel(parcel: Parcel) = Progress(
            parcel.run { if (readInt() == 0) null else readInt() },
            parcel.run { if (readInt() == 0) null else readInt() },
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Progress?>(size)
    }
}
