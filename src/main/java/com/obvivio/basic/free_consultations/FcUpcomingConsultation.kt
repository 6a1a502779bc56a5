package com.obvivio.basic.free_consultations

import android.annotation.SuppressLint
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.onboarding_growth_flow.BaseSlot
import java.util.Date

/**
 * The user's next booked consultation: its slot and times, the expert, and the message shown when
 * the call can't happen. Stored in preferences (Gson) and in the local booking table.
 */
class FcUpcomingConsultation(
    slotId: Int,
    @SerializedName("expert_id") val expertId: Int,
    @SerializedName("expert_name") val expertName: String?,
    @SerializedName("fallback_msg") val fallbackMessage: String?,
    startTime: String?,
    endTime: String?,
    @SerializedName("is_sales_fc_call") private var salesFcCall: Boolean,
) : BaseSlot(slotId, startTime ?: "", endTime ?: "", true, false) {

    @SerializedName("is_confirmed")
    private var confirmed: Boolean = false

    /** A consultation just booked from a slot; the expert is filled in later. */
    constructor(slot: BookingSlot) : this(slot.getSlotId(), 0, null, null, slot.getStartTime(), slot.getEndTime(), false)

    fun isSalesFcCall(): Boolean = salesFcCall

    fun setSalesFcCall(salesFcCall: Boolean) {
        this.salesFcCall = salesFcCall
    }

    fun isConfirmed(): Boolean = confirmed

    fun setConfirmed(confirmed: Boolean) {
        this.confirmed = confirmed
    }

    /** Over once its end time has passed; a time that can't be read counts as over. */
    fun isExpired(): Boolean = endTimeObject?.before(Date()) ?: true

    /** The consultation's slot as a booked booking slot (the inverse of the slot constructor). */
    fun toBookingSlot(): BookingSlot = BookingSlot(getSlotId(), getStartTime(), getEndTime(), true, isExpired())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(getSlotId())
        parcel.writeInt(expertId)
        parcel.writeString(expertName)
        parcel.writeString(fallbackMessage)
        parcel.writeString(getStartTime())
        parcel.writeString(getEndTime())
        parcel.writeByte(if (salesFcCall) 1 else 0)
        parcel.writeByte(if (confirmed) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FcUpcomingConsultation> {
        override fun createFromParcel(parcel: Parcel): FcUpcomingConsultation =
            FcUpcomingConsultation(
                parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readByte() != 0.toByte()
            ).also { it.confirmed = parcel.readByte() != 0.toByte() }

        override fun newArray(size: Int): Array<FcUpcomingConsultation?> = arrayOfNulls(size)

        /** Reads one row of the local booking table. */
        @SuppressLint("Range")
        @JvmStatic
        fun fromCursor(c: Cursor): FcUpcomingConsultation =
            FcUpcomingConsultation(
                c.getInt(c.getColumnIndex("slot_id")),
                c.getInt(c.getColumnIndex("expert_id")),
                c.getString(c.getColumnIndex("expert_username")),
                c.getString(c.getColumnIndex("fallback_msg")),
                c.getString(c.getColumnIndex("start_time")),
                c.getString(c.getColumnIndex("end_time")),
                false
            )
    }
}
