/*
 * Gson model for a booked call slot: Gson fills the private fields from snake_case keys, getters
 * expose them, and two formatters turn the raw start time string into display text through a
 * caller-supplied DateSerializer. The nested ZoomDetail and MeetingDetails classes carry meeting
 * data in the same way. All three classes define value equality over every serialized field, so
 * two parsed responses compare equal when their JSON fields match.
 */
package videocall

import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateSerializer
import com.obvivio.base.utils.DateUtils2
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SpcpBookingSlotInfo {
    /**
     * Has no getter; like expertIds, it is used only in equals, hashCode and toString.
     */
    @SerializedName("booked_slot_key")
    private val bookedSlotKey: String? = null

    @SerializedName("call_desc")
    private val callDesc: String? = null

    @SerializedName("call_end_time")
    private val callEndTime: String? = null

    @SerializedName("call_start_time")
    private val callStartTime: String? = null

    @SerializedName("coach_image")
    private val coachImages: List<String>? = null

    @SerializedName("coach_name")
    private val coachNames: List<String>? = null

    /**
     * The only field exposed directly as a public property and not through a getter.
     */
    @SerializedName("coach_text")
    val coachText: String? = null

    @SerializedName("cta")
    private val cta: String? = null

    @SerializedName("preferred_call_type")
    private val preferredCallType: Int? = null

    @SerializedName("expert_ids")
    private val expertIds: List<Int>? = null

    @SerializedName("zoom_details")
    private val zoomDetail: ZoomDetail? = null

    @SerializedName("bottom_cta")
    private val bottomCtaDeeplink: String? = null

    fun getBottomCtaDeeplink(): String? {
        return bottomCtaDeeplink
    }

    fun getCallDesc(): String? {
        return callDesc
    }

    fun getCallEndTime(): String? {
        return callEndTime
    }

    fun getCallStartTime(): String? {
        return callStartTime
    }

    fun getCoachImages(): List<String>? {
        return coachImages
    }

    fun getCoachNames(): List<String>? {
        return coachNames
    }

    fun getCta(): String? {
        return cta
    }

    /**
     * Property-style read of preferredCallType; it is null when the JSON omits
     * preferred_call_type.
     */
    val preferredCall: Int?
        get() = preferredCallType

    fun getZoomDetails(): ZoomDetail? = zoomDetail

    /**
     * Parsing is left to the caller's DateSerializer, so that serializer decides the accepted
     * input format; a null callStartTime is passed to it as is.
     */
    private fun parseCallStartTime(dateSerializer: DateSerializer): Date? {
        return dateSerializer.parseDate(callStartTime)
    }

    /**
     * Gives a 12-hour time, for example 02:05 PM for 14:05, using the default locale and time
     * zone; when the serializer returns null or throws, the result is an empty string, and any
     * thrown exception is reported.
     */
    fun formatCallStartTime(dateSerializer: DateSerializer): String {
        try {
            return parseCallStartTime(dateSerializer)?.let {
                SimpleDateFormat("hh:mm a", Locale.getDefault()).format(it)
            }.orEmpty()
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
        }
        return ""
    }

    /**
     * Same parsing and fallback as formatCallStartTime, but DateUtils2.getWeekdayDateFormat
     * produces the date text.
     */
    fun formatCallStartDate(dateSerializer: DateSerializer): String {
        try {
            return parseCallStartTime(dateSerializer)?.let {
                DateUtils2.getWeekdayDateFormat(it)
            }.orEmpty()
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
        }

        return ""
    }

    /**
     * Meeting card data nested under zoom_details; its equality covers all six fields, including
     * iconUrl, which has no getter.
     */
    class ZoomDetail {
        @SerializedName("zoom_meeting_details")
        private val zoomMeetingDetails: MeetingDetails? = null

        @SerializedName("cta_text")
        private val ctaText: String? = null

        @SerializedName("cta_url_android")
        private val deeplink: String? = null

        @SerializedName("description")
        private val description: String? = null

        @SerializedName("icon_url")
        private val iconUrl: String? = null

        @SerializedName("title")
        private val title: String? = null

        fun getCtaText(): String? {
            return ctaText
        }

        fun getDeeplink(): String? {
            return deeplink
        }

        fun getDescription(): String? {
            return description
        }

        fun getMeetingDetails(): MeetingDetails? {
            return zoomMeetingDetails
        }

        fun getTitle(): String? {
            return title
        }

        /**
         * Compares field by field; the nested MeetingDetails is compared with its own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ZoomDetail) return false

            if (zoomMeetingDetails != other.zoomMeetingDetails) return false
            if (ctaText != other.ctaText) return false
            if (deeplink != other.deeplink) return false
            if (description != other.description) return false
            if (iconUrl != other.iconUrl) return false
            if (title != other.title) return false

            return true
        }

        /**
         * Uses the usual 31-multiplier hash over the same six fields in the same order as equals,
         * with 0 for each null, so equal objects get equal hashes.
         */
        override fun hashCode(): Int {
            var result = zoomMeetingDetails?.hashCode() ?: 0
            result = 31 * result + (ctaText?.hashCode() ?: 0)
            result = 31 * result + (deeplink?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (iconUrl?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ZoomDetail(meetingDetails=$zoomMeetingDetails, ctaText=$ctaText, deeplink=$deeplink, description=$description, iconUrl=$iconUrl, title=$title)"
        }
    }

    class MeetingDetails {
        @SerializedName("meeting_id")
        private val meetingId: String? = null

        @SerializedName("join_url")
        private val joinUrl: String? = null

        fun getMeetingId(): String? {
            return meetingId
        }

        fun getJoinUrl(): String? {
            return joinUrl
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MeetingDetails) return false

            if (meetingId != other.meetingId) return false
            if (joinUrl != other.joinUrl) return false

            return true
        }

        override fun hashCode(): Int {
            var result = meetingId?.hashCode() ?: 0
            result = 31 * result + (joinUrl?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Prints joinUrl under the label meetingLink.
            return "MeetingDetails(meetingId=$meetingId, meetingLink=$joinUrl)"
        }

    }

    /**
     * Compares all twelve serialized fields; list fields are compared element by element, so the
     * same coach names in a different order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpcpBookingSlotInfo) return false

        if (bookedSlotKey != other.bookedSlotKey) return false
        if (callDesc != other.callDesc) return false
        if (callEndTime != other.callEndTime) return false
        if (callStartTime != other.callStartTime) return false
        if (coachImages != other.coachImages) return false
        if (coachNames != other.coachNames) return false
        if (coachText != other.coachText) return false
        if (cta != other.cta) return false
        if (preferredCallType != other.preferredCallType) return false
        if (expertIds != other.expertIds) return false
        if (zoomDetail != other.zoomDetail) return false
        if (bottomCtaDeeplink != other.bottomCtaDeeplink) return false

        return true
    }

    /**
     * Combines all twelve field hashes from left to right with a multiplier of 31 and counts null
     * as 0; preferredCallType uses Kotlin's null-safe hashCode, which also returns 0 for null.
     */
    override fun hashCode(): Int {
        return (((((((((((bookedSlotKey?.hashCode() ?: 0) * 31 + (callDesc?.hashCode()
                ?: 0)) * 31 + (callEndTime?.hashCode() ?: 0)) * 31 + (callStartTime?.hashCode()
            ?: 0)) * 31 + (coachImages?.hashCode() ?: 0)) * 31 + (coachNames?.hashCode()
            ?: 0)) * 31 + (coachText?.hashCode() ?: 0)) * 31 + (cta?.hashCode()
            ?: 0)) * 31 + (preferredCallType.hashCode() ?: 0)) * 31 + (expertIds?.hashCode()
            ?: 0)) * 31 + (zoomDetail?.hashCode() ?: 0)) * 31 + (bottomCtaDeeplink?.hashCode()
            ?: 0)
    }

    /**
     * Lists every field, including bookedSlotKey and expertIds, which have no getters, under the
     * name SPCPBookingSlotInfo.
     */
    override fun toString(): String {
        return "SPCPBookingSlotInfo(bookedSlotKey=$bookedSlotKey, callDesc=$callDesc, callEndTime=$callEndTime, callStartTime=$callStartTime, coachImages=$coachImages, coachNames=$coachNames, coachText=$coachText, cta=$cta, preferredCallType=$preferredCallType, expertIds=$expertIds, zoomDetail=$zoomDetail, bottomCtaDeeplink=$bottomCtaDeeplink)"
    }
}
