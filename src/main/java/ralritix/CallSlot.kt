package ralritix

import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.google.gson.annotations.SerializedName

/**
 * Class representing a call slot with information about its booking status, start time,
 * and whether it's expired. Implements BookableSlot interface to provide
 * methods for retrieving slot information such as formatted time, weekday-date, and start date.
 *
 * @property slotIdKey The unique identifier key for this slot.
 * @property startTime The start time of the slot in the format "yyyy-MM-dd HH:mm:ssZ"
 * @property isExpired Indicates whether this slot is expired or still available.
 * @property isBooked Indicates whether this slot has been booked by a user or not.
 */
class CallSlot : BookableSlot {

    /**
     * Wire name used when this slot is deserialized; renaming the field is safe, changing the
     * string is not.
     */
    @SerializedName("slot_id_key")
    private var slotIdKey: String? = null
    
    /**
     * Each getter below re-parses startTime, so a malformed string costs a parse and a crash log
     * per call.
     */
    override fun getFormattedTime() = CallSlotFormatter.formatTime(this)

    override fun getWeekdayDate() = CallSlotFormatter.formatWeekdayDate(this)

    override fun getStartDate() = CallSlotFormatter.parseStartDate(this)

    /**
     * Returns the localized "today" or "tomorrow" label, otherwise the date-year text, and an
     * empty string when startTime is missing or unparseable.
     */
    fun getDisplayDate(): String {
        return try {
            when {
                // Today is checked before tomorrow, so a slot exactly on today never reaches the
                // tomorrow branch.
                DateUtils2.isToday(getStartDate()) ->
                    BaseApplication.getContext().getString(R.string.today)
                // A missing start date becomes epoch 0, which is never tomorrow, so the flow falls
                // through to the empty-string branch.
                DateUtils2.isTomorrow(getStartDate()?.time ?: 0L) ->
                    BaseApplication.getContext().getString(R.string.tomorrow)
                else -> getStartDate()?.let { DateUtils2.getDateYearFormat(it) } ?: ""
            }
        } catch (e: Exception) {
            // Any failure in formatting or resource lookup is logged and shown as blank rather
            // than crashing the list.
            CrashReporter.logException(e)
            ""
        }
    }

    fun getWeekday() = CallSlotFormatter.formatWeekday(this)

    fun getSlotIdKey(): String? = slotIdKey

    fun getIsBooked(): Boolean? = isBooked

    override fun getStartTime(): String? = startTime

    @SerializedName("start_time")
    private var startTime: String? = null

    @SerializedName("is_expired")
    private var isExpired: Boolean? = null

    @SerializedName("is_booked")
    private var isBooked: Boolean? = null

    /**
     * Equality covers all four wire fields, so the same slot id with a changed booked or expired
     * flag compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallSlot) return false

        if (slotIdKey != other.slotIdKey) return false
        if (startTime != other.startTime) return false
        if (isExpired != other.isExpired) return false
        if (isBooked != other.isBooked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = slotIdKey?.hashCode() ?: 0
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (isExpired?.hashCode() ?: 0)
        result = 31 * result + (isBooked?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CallSlot(" +
                "slotIdKey=$slotIdKey, " +
                "startTime=$startTime, " +
                "isExpired=$isExpired, " +
                "isBooked=$isBooked" +
                ")"
    }
}
