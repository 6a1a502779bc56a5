/*
 * Turns a coach appointment card into an Android calendar insert intent and hands it to the app's
 * activity starter. The card's selected slot gives the start time. The end time adds a duration
 * number parsed from the slot detail text. The title and the description come from string
 * resources, and buildCalendarDescription assembles the description. Without a selected slot the
 * code only logs and returns, and no intent is started.
 */
package app.calendar

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import zenrovia.ui.AvailabilityPickerUi
import zenrovia.ui.CoachAppointmentCard
import java.text.ParseException

/**
 * Utility class for handling calendar-related operations.
 * Provides functionality to add coach appointments to the device's calendar.
 */
class CalendarUtils(
) {
    companion object {
        fun addCoachAppointmentToCalendar(context: Context, appointmentData: CoachAppointmentCard) {
            IxtevoLogger.debug("AddToCalendarUtils", "add to calendar clicked")
            // The slot is the only source of the start time, so a null slot stops the whole
            // insert.
            val slot: AvailabilityPickerUi.Slot? = appointmentData.selectedSlot

            if (slot == null) {
                IxtevoLogger.debug(
                    "AddToCalendarUtils",
                    "Selected slot not found to add on calendar"
                )
                // The missing slot is reported as a synthetic exception, so it shows up in crash
                // reports even though nothing threw.
                CrashReporter.logException(Exception("Selected slot not found to add on calendar"))
                return
            }

            val mIntentToAddEventToCalendar = Intent(Intent.ACTION_INSERT)
            // The event item MIME type together with ACTION_INSERT lets a calendar app open its
            // new-event editor prefilled with the extras below.
            mIntentToAddEventToCalendar.setType("vnd.android.cursor.item/event")
            try {
                val startTime: Long = slot.timestamp
                val defaultTimeTextLength = parseDurationMinutes(appointmentData.slotDetail)
                // Minutes become milliseconds by multiplying by 60,000; for example, 45 minutes
                // puts the end 2,700,000 ms after the start.
                val endTime = startTime + defaultTimeTextLength * 60 * 1000

                mIntentToAddEventToCalendar.let {
                    it.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                    it.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                }
            } catch (e: ParseException) {
                // If this catch runs, the begin and end extras are left out, but the intent is
                // still filled and started.
                CrashReporter.logException(e)
            }

            mIntentToAddEventToCalendar.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)

            val coachName = appointmentData.fullName
            mIntentToAddEventToCalendar.putExtra(
                CalendarContract.Events.TITLE,
                context.getString(R.string.calendarEventTitle, coachName)
            )

            val coachQualification = appointmentData.subText
            // The appointment detail is passed in as the appointment type line of the description.
            val calendarDescription = buildCalendarDescription(
                context,
                coachName,
                coachQualification,
                appointmentData.appointmentDetail,
            )
            mIntentToAddEventToCalendar.putExtra(
                CalendarContract.Events.DESCRIPTION,
                calendarDescription
            )
            // The activity starter gets a message string along with the intent, so launching does
            // not depend on a calendar app being present.
            BaseApplication.getAppComponent().getActivityStarter()
                .startActivitySafely(
                    context,
                    mIntentToAddEventToCalendar,
                    context.getString(R.string.activityStarterMessage)
                )
        }

        /**
         * Builds the description text for the calendar event.
         */
        private fun buildCalendarDescription(
            context: Context,
            coachName: String,
            coachQualifications: String,
            appointmentType: String,
        ): String {
            // The sections are appended in a fixed order: intro, coach, optional qualifications,
            // appointment type, outro.
            val description = buildString {
                append(context.getString(R.string.calendarDescriptionIntro))
                append(context.getString(R.string.calendarDescriptionCoach, coachName))
                // Blank qualifications, including empty or whitespace-only text, drop that section
                // entirely.
                if (coachQualifications.isNotBlank()) {
                    append(context.getString(R.string.calendarDescriptionQualifications, coachQualifications))
                }
                append(context.getString(R.string.calendarDescriptionAppointmentType, appointmentType))
                append(context.getString(R.string.calendarDescriptionOutro))
            }

            return description
        }

        /**
         * Parses the duration from slot detail string.
         */
        private fun parseDurationMinutes(slotDetail: String): Long {
            return try {
                // Only the first run of digits counts; "45 min" gives 45, and a detail with no
                // digits gives 30.
                Regex("\\d+").find(slotDetail)?.value?.toLong() ?: 30L
            } catch (e: Exception) {
                // A digit run too long for a Long makes toLong throw, and the duration then also
                // falls back to 30 minutes.
                CrashReporter.logException(e)
                30L
            }
        }
    }
}
