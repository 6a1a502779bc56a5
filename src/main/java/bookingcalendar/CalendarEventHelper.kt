package bookingcalendar

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import com.obvivio.base.utils.CrashReporter
import zenrovia.ui.CoachAppointmentCard

/**
 * Adds a booked US coach call to the user's calendar: opens the calendar app's new-event screen at the booked slot's
 * time, titled with the coach's name, the call's length as its description. A card without a slot adds nothing.
 */
object CalendarEventHelper {

    fun addToCalendar(context: Context, appointment: CoachAppointmentCard) {
        val slot = appointment.selectedSlot ?: return
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, slot.timestamp)
            .putExtra(CalendarContract.Events.TITLE, appointment.fullName)
            .putExtra(CalendarContract.Events.DESCRIPTION, appointment.slotDetail)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }
}
