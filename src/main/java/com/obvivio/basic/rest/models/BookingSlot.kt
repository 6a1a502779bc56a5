/*
 * A time slot built on BaseSlot. It formats its start time for display, can travel in a Parcel,
 * and can be rebuilt from a Cursor row. Null start or end times become empty strings before they
 * reach BaseSlot.
 */
package com.obvivio.basic.rest.models

import android.annotation.SuppressLint
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.onboarding_growth_flow.BaseSlot

class BookingSlot(
        slotId: Int,
        startTime: String?,
        endTime: String?,
        isBooked: Boolean,
        isExpired: Boolean
    ) : BaseSlot(slotId,
    startTime ?: "",
    endTime ?: "",
    isBooked,
    isExpired), Parcelable {

    fun getDateShort() : String? =
            startTimeObject?.let {
                CalendarUtils.getOnlyDateFormatter().format(it)
            }

    fun getDisplayDateShort(): String {
        // Returns an empty string when startTimeObject is null, and also when formatting throws,
        // after logging the exception.
        try {
            startTimeObject?.let { calendar ->
                return CalendarUtils.getDateWithDayDisplayFormatterShort().format(calendar)
            }
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }
        return ""
    }

    fun getDisplayDayMonth(): String? =
            startTimeObject?.let {
                CalendarUtils.getDateWithDayMonthFormatter().format(it)
            }

    fun getMonthShort(): String? =
            startTimeObject?.let {
                CalendarUtils.getMonthFormatterShort().format(it)
            }

    /**
     * Reads must follow the parcel's write order: id, start, end, booked, expired. Any nonzero
     * byte counts as true.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString().orEmpty(),
            parcel.readString().orEmpty(), parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte())

    companion object CREATOR : Parcelable.Creator<BookingSlot> {
        override fun createFromParcel(parcel: Parcel): BookingSlot {
            return BookingSlot(parcel)
        }

        override fun newArray(size: Int): Array<BookingSlot?> {
            return arrayOfNulls(size)
        }

        @SuppressLint("Range")
        @JvmStatic
        fun fromCursor(c: Cursor): BookingSlot {
            // Cursor rows always come out booked and not expired. The Range suppression silences
            // the lint check on getColumnIndex, which can return -1.
            return BookingSlot(c.getInt(c.getColumnIndex("slot_id")),
                    c.getString(c.getColumnIndex("start_time")),
                    c.getString(c.getColumnIndex("end_time")),
                    true, false)
        }
    }
}
