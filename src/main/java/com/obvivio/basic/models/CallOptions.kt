/*
 * Models call scheduling options that Gson reads from JSON: an eligibility flag, the offered slots
 * and phone numbers. Each CallSlot keeps its start and end as ISO strings and parses them to Date
 * only when asked. For display, it formats both dates into one label. For posting, it converts
 * into a CallSlotPostFormat that pairs the same raw strings with a chosen phone number.
 */
package com.obvivio.basic.models

import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.booking_scheduler.model.ChatMessage
import com.obvivio.basic.utils.CalendarUtils
import com.google.gson.annotations.SerializedName
import java.util.Date

class CallOptions {

    @SerializedName("is_eligible")
    private var isEligible: Boolean = false

    @SerializedName("slots")
    val slots: List<CallSlot> = listOf()

    @SerializedName("phone_numbers")
    val phoneNumbers: List<String> = listOf()


    fun isEligible(): Boolean {
        return isEligible
    }

    class CallSlot {
        @SerializedName("start_time")
        var startTimeStr: String = ""

        @SerializedName("end_time")
        var endTimeStr: String = ""

        fun getApiPostFormat(phoneNumber: String): CallSlotPostFormat {
            return CallSlotPostFormat(startTimeStr, endTimeStr, phoneNumber)
        }

        fun getEndTime(): Date? {
            return DateUtils2.getDateFromISOFormatDateString(endTimeStr)
        }

        fun getStartTime(): Date? {
            return DateUtils2.getDateFromISOFormatDateString(startTimeStr)
        }

        fun getSlotDisplayTime(): String {
            val startTime = getStartTime()
            val endTime = getEndTime()
            // If either parse gives null, the whole label is empty rather than showing only half
            // of the range.
            return if (startTime != null && endTime != null) {
                CalendarUtils.getCallSlotDisplayDayFormatter().format(startTime) + " - " +
                        CalendarUtils.getCallSlotDisplayFormatter().format(endTime)
            } else {
                ""
            }
        }
    }

    class CallSlotPostFormat(
        @SerializedName("start_time")
        val startTimeStr: String,
        @SerializedName("end_time")
        val endTimeStr: String,
        @SerializedName("phone_no")
        val phoneNumber: String,
        @SerializedName("source_id")
        val sourceId: Int = 1,
        @SerializedName("chat_history")
        var chatHistory: List<ChatMessage> = listOf()
    )

}
