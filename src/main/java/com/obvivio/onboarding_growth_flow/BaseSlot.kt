/*
 * Models a bookable time slot that Gson fills from JSON and that moves between Android components
 * as a Parcelable. Every date getter reparses the raw start or end string through startTimeObject
 * or endTimeObject, then formats the result with DateUtils2 or the companion's formatters. Parse
 * and format errors are logged and become an empty string or null rather than being thrown.
 * Equality and availability come only from the id and the booked and expired flags.
 */
package com.obvivio.onboarding_growth_flow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class BaseSlot(
    @SerializedName("slot_id") private val slotId: Int,
    @SerializedName("start_time") private val startTime: String,
    @SerializedName("end_time") private val endTime: String,
    @SerializedName("is_booked") private val isBooked: Boolean,
    @SerializedName("is_expired") private val isExpired: Boolean
) : Parcelable {
    /**
     * Not a constructor parameter, so only JSON or a parcel ever sets it.
     */
    @SerializedName("user_name")
    private var username: String? = null

    /**
     * Reads in exactly the order writeToParcel writes: an int, two strings, two flag bytes, then
     * username. A missing string becomes "" and any nonzero byte reads as true. Changing either
     * side alone misreads every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
        username = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(slotId)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeByte(if (isBooked) 1 else 0)
        parcel.writeByte(if (isExpired) 1 else 0)
        parcel.writeString(username)
    }

    override fun describeContents(): Int = 0

    /**
     * A slot that becomes booked or expired stops equalling its earlier copy; username and times
     * are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BaseSlot) return false
        return slotId == other.slotId && isAvailable == other.isAvailable
    }

    override fun hashCode(): Int {
        // Hash covers the same fields as equals, so equal slots always hash alike.
        var result = slotId
        result = 31 * result + isAvailable.hashCode()
        return result
    }


    fun getDisplayDate(): String {
        return try {
            startTimeObject?.let { DateUtils2.getDateWithDayDisplayFormatter().format(it) } ?: ""
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ""
        }
    }

    /**
     * Today and tomorrow get localized words; other days get the short day-and-month form, or ""
     * if the start is unparsable.
     */
    fun getDisplayDateForZenroViaUpcomingCall(): String {
        return try {
            when {
                DateUtils2.isToday(startTimeObject) -> {
                    BaseApplication.getContext().getString(R.string.today)
                }

                DateUtils2.isTomorrow(startTimeObject?.time ?: 0L) -> {
                    BaseApplication.getContext().getString(R.string.tomorrow)
                }

                else -> {
                    startTimeObject?.let { DateUtils2.getDateWithShortNameForDayAndMonthDisplayFormatter().format(it) }
                        ?: ""
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ""
        }
    }

    /**
     * Same three-way choice as above, but each branch appends the "dd MMMM yyyy" date, and other
     * days lead with a weekday name.
     */
    fun getDisplayDateTimeForOnboardingSlotSelection(): String {
        return try {
            when {
                DateUtils2.isToday(startTimeObject) -> {
                    "${BaseApplication.getContext().getString(R.string.today)}, ${getFormattedDate(startTime)}"
                }

                DateUtils2.isTomorrow(startTimeObject?.time ?: 0L) -> {
                    "${BaseApplication.getContext().getString(R.string.tomorrow)}, ${getFormattedDate(startTime)}"
                }

                else -> {
                    startTimeObject?.let { "${DateUtils2.getWeekdayFormatter().format(it)}, ${getFormattedDate(startTime)}" }
                        ?: ""
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ""
        }
    }

    /**
     * Gives a full weekday name, ", ", then a range such as "02:30 PM - 03:30 PM"; an unparsable
     * start returns only the range.
     */
    fun getReadableDayAndTime(): String {
        return try {
            startTimeObject?.let {
                String.format(
                    "%s, %s",
                    DateUtils2.getFullWeekdayFormatter().format(it),
                    displayTimeRange
                )
            }
                ?: displayTimeRange
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ""
        }
    }

    /**
     * Parsed again on every read. The text needs a space between date and time and a numeric
     * offset such as +0530 right after the seconds; anything else is logged and yields null.
     */
    val startTimeObject: Date?
        get() = try {
            ISO_FORMATTER.parse(startTime)
        } catch (e: ParseException) {
            CrashReporter.logException(e)
            null
        }

    val endTimeObject: Date?
        get() = try {
            ISO_FORMATTER.parse(endTime)
        } catch (e: ParseException) {
            CrashReporter.logException(e)
            null
        }

    /**
     * An unparsable start leaves this empty, so displayTimeRange then begins with the separator.
     */
    val displayStartTime: String
        get() = try {
            startTimeObject?.let { TIME_FORMATTER.format(it) } ?: ""
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ""
        }

    fun getDisplayEndTime(): String {
        return try {
            endTimeObject?.let { TIME_FORMATTER.format(it) } ?: ""
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ""
        }
    }

    val displayTimeRange: String
        get() = String.format("%s - %s", displayStartTime, getDisplayEndTime())

    val isAvailable: Boolean
        get() = !isExpired && !isBooked

    /**
     * Also false when the start time can't be parsed.
     */
    val isInFuture: Boolean
        get() = startTimeObject?.after(Date()) == true

    fun getSlotId(): Int = slotId

    fun getStartTime(): String = startTime

    fun getEndTime(): String = endTime

    /**
     * Android finds the Creator through this name. The shared formatters take Locale.getDefault()
     * once, when the companion is initialized.
     */
    companion object CREATOR : Parcelable.Creator<BaseSlot> {
        private val ISO_FORMATTER = SimpleDateFormat(ISO_FORMAT, Locale.getDefault())
        private const val ISO_FORMAT = "yyyy-MM-dd HH:mm:ssZ"
        private val DATE_FORMATTER = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
        private const val DATE_FORMAT = "dd MMMM yyyy"
        private val TIME_FORMATTER = SimpleDateFormat(TIME_ONLY_FORMAT, Locale.getDefault())
        private const val TIME_ONLY_FORMAT = "hh:mm a"

        override fun createFromParcel(parcel: Parcel): BaseSlot {
            return BaseSlot(parcel)
        }

        override fun newArray(size: Int): Array<BaseSlot?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns null for null input and for unparsable text, logging through IxtevoLogger rather
         * than CrashReporter.
         */
        @JvmStatic
        fun getFormattedDate(dateTimeString: String?): String? {
            try {
                dateTimeString?.let { dateTime ->
                    ISO_FORMATTER.parse(dateTime)?.let { date ->
                        return DATE_FORMATTER.format(date)
                    }
                }
            } catch (e: ParseException) {
                IxtevoLogger.logStackTrace(e)
            }
            return null
        }

        /**
         * Same null rules as getFormattedDate, but gives the "hh:mm a" time.
         */
        @JvmStatic
        fun getFormattedTime(dateTimeString: String?): String? {
            try {
                dateTimeString?.let { dateTime ->
                    ISO_FORMATTER.parse(dateTime)?.let { date ->
                        return TIME_FORMATTER.format(date)
                    }
                }
            } catch (e: ParseException) {
                IxtevoLogger.logStackTrace(e)
            }
            return null
        }
    }
}
