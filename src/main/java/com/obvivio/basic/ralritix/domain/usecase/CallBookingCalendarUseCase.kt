/*
 * Keeps device calendar entries for booked calls in step with a slot-key-to-event-id mapping held
 * in RalriTixRepo. Adding an event builds it in the default time zone with an alarm, inserts it
 * into the default calendar, takes its id from the returned URI and stores that id under the slot
 * key. Later deletes and reschedules work on that event id, which callers look up through
 * getCalendarEventId. Clearing affects only the repo cache, never the calendar itself.
 */
package com.obvivio.basic.ralritix.domain.usecase

import android.app.Application
import android.content.ContentResolver
import calendar.provider.CalendarEvent
import calendar.CalendarHelper
import com.obvivio.basic.ralritix.data.RalriTixRepo
import com.obvivio.basic.utils.CalendarUtils
import java.util.TimeZone
import kotlinx.coroutines.flow.first

class CallBookingCalendarUseCase(
    application: Application,
    private val ralriTixRepo: RalriTixRepo
) {

    /**
     * Taken from the Application once, and every CalendarHelper call goes through it.
     */
    private val contentResolver: ContentResolver = application.contentResolver

    suspend fun addEventToCalendar(
        slotKey: String,
        startTimeMillis: Long,
        endTimeMillis: Long,
        title: String,
        description: String
    ): Long {
        val calendarEvent = CalendarEvent(
            title = title,
            description = description,
            timeZone = TimeZone.getDefault(),
            alarm = true,
            startTime = startTimeMillis,
            endTime = endTimeMillis
        )
        val calendarId = CalendarHelper.getDefaultCalendarId(contentResolver)
        // A -1 id means no default calendar was resolved, so this throws before any insert is
        // attempted.
        if (calendarId == -1L) {
            throw NullPointerException(
                "CalendarId was -1L on getDefaultCalendarId()"
            )
        }
        val uri = CalendarHelper.insertEvent(contentResolver, calendarId, calendarEvent)
        // The inserted row's URI ends in the new event's id, so ".../events/42" yields 42; a
        // non-numeric segment would make toLong throw NumberFormatException.
        val id = uri?.lastPathSegment
            ?: throw NullPointerException("EventId was null on saving calendar for slotKey : $slotKey")
        val eventId = id.toLong()
        // The id is stored before returning, so a later reschedule or delete for this slot can
        // find it.
        updateCalendarEventId(slotKey, eventId)
        return eventId
    }

    suspend fun updateCalendarEventId(slotKey: String, eventId: Long) {
        ralriTixRepo.saveSlotEventId(slotKey, eventId)
    }

    /**
     * first() reads only the current value and stops collecting; a missing id becomes -1L, the
     * same sentinel used for the calendar id.
     */
    suspend fun getCalendarEventId(slotKey: String): Long = ralriTixRepo.getEventIdFlow(slotKey).first() ?: -1L

    suspend fun deleteCalendarEvent(eventId: Long): Boolean = CalendarHelper.deleteEvent(contentResolver, eventId)

    suspend fun clearCalendarEvents() {
        // Calendar entries already written stay on the device; only the cached booking data is
        // cleared.
        ralriTixRepo.clearBookingCache()
    }

    suspend fun shouldShowCalendarHook(): Boolean {
        val newEventId = ralriTixRepo.fetchEventId() ?: 0L
        // A missing or non-positive stored value always shows the hook; otherwise the result is
        // true only when getDateDifference between the stored value and now exceeds 6.
        return if (newEventId <= 0) {
            true
        } else {
            val oldEventId = ralriTixRepo.fetchEventId() ?: 0L
            CalendarUtils.getDateDifference(oldEventId, System.currentTimeMillis()) > 6
        }
    }

    suspend fun rescheduleCalendarEvent(
        eventId: Long,
        startTimeMillis: Long,
        endTimeMillis: Long,
        title: String,
        description: String
    ) {
        val calendarEvent = CalendarEvent(
            title = title,
            description = description,
            timeZone = TimeZone.getDefault(),
            alarm = true,
            startTime = startTimeMillis,
            endTime = endTimeMillis
        )
        // The event is updated in place, so its id and the stored mapping stay valid and nothing
        // is written to the repo.
        CalendarHelper.updateEvent(contentResolver, eventId, calendarEvent)
    }
}
