/*
 * Describes one time slot of an expert, read from JSON and passed through Parcels, and it is also
 * embedded inside Expert's parcel record.
 */
package com.obvivio.consultation_call.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ExpertSlot(
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("is_booked")
    val isBooked: Boolean,
    @SerializedName("is_expired")
    val isExpired: Boolean,
    @SerializedName("slot_id")
    val slotId: Long,
    @SerializedName("start_time")
    val startTime: String
) : Parcelable {

    /**
     * A slot counts as available only when it is neither booked nor expired.
     */
    fun isAvailable(): Boolean = !isBooked && !isExpired

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpertSlot> = ExpertSlotCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(endTime)
        // Booleans are stored as the ints 1 or 0, and the creator treats any non-zero value as
        // true.
        dest.writeInt(if (isBooked) 1 else 0)
        dest.writeInt(if (isExpired) 1 else 0)
        dest.writeLong(slotId)
        dest.writeString(startTime)
    }

    class ExpertSlotCreator() : Parcelable.Creator<ExpertSlot> {
        /**
         * Reads in the exact order writeToParcel writes; when nested in Expert, it must consume
         * only these five values so Expert's next read lines up.
         */
        override fun createFromParcel(parcel: Parcel): ExpertSlot {
            val endTime = parcel.readString()!!
            val isBooked = parcel.readInt() != 0
            val isExpired = parcel.readInt() != 0
            val slotId = parcel.readLong()
            val startTime = parcel.readString()!!
            return ExpertSlot(
                endTime = endTime,
                isBooked = isBooked,
                isExpired = isExpired,
                slotId = slotId,
                startTime = startTime
            )
        }

        override fun newArray(size: Int): Array<ExpertSlot?> {
            return arrayOfNulls(size)
        }
    }
}
