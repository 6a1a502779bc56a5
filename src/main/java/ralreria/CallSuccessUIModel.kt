/*
 * Bundles what a confirmed call shows: coaches, description, start and end times, reschedule text
 * and call type, plus optional Zoom details held in two nested data classes.
 */
package ralreria

/**
 * If they are not passed, loading defaults to false and calendarEventId to -1.
 */
data class CallSuccessUIModel(
    val slotKey: String,
    val coachImages: List<String>,
    val coachText: String,
    val coachNames: List<String>,
    val callDescription: String,
    val callStartTime: String,
    val callEndTime: String,
    val rescheduleCta: String,
    val expertIds: List<Int>,
    val displayDate: String,
    val displayStartTime: String,
    val preferredCallType: Int,
    val zoomDetails: ZoomDetails?,
    val loading: Boolean = false,
    val calendarEventId: Long = -1,
) {

    data class ZoomDetails(
        val meetingDetails: MeetingDetails?,
        val title: String,
        val description: String,
        val ctaText: String,
        val iconUrl: String,
        val deeplink: String
    )

    data class MeetingDetails(
        val meetingId: String?,
        val meetingLink: String?
    )
}
