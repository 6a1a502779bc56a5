package calendar

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.provider.CalendarContract
import calendar.provider.CalendarEvent
import calendar.provider.insertEvent as insertProviderEvent
import calendar.provider.queryPrimaryCalendarId
import calendar.provider.updateEvent as updateProviderEvent

/**
 * The device calendar as the call booking screens use it: the primary calendar, and adding,
 * moving and removing a booked call's event there (the calendar.provider functions do the work).
 */
object CalendarHelper {

    /** The primary calendar's id, or -1 when the device has none. */
    suspend fun getDefaultCalendarId(contentResolver: ContentResolver): Long =
        contentResolver.queryPrimaryCalendarId()

    /** The new event's uri; null when the provider refuses it. */
    suspend fun insertEvent(contentResolver: ContentResolver, calendarId: Long, event: CalendarEvent): Uri? =
        contentResolver.insertProviderEvent(calendarId, event)

    /** True when the event was found and updated. */
    suspend fun updateEvent(contentResolver: ContentResolver, eventId: Long, event: CalendarEvent): Boolean =
        contentResolver.updateProviderEvent(eventId, event)

    /** True when the event was found and deleted. */
    suspend fun deleteEvent(contentResolver: ContentResolver, eventId: Long): Boolean {
        val eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
        return contentResolver.delete(eventUri, null, null) > 0
    }
}
