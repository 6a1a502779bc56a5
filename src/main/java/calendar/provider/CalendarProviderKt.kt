/*
 * Wraps CalendarContract queries, inserts and updates as ContentResolver extensions.
 * queryPrimaryCalendarId yields the calendar id that insertEvent takes, while eventExists and
 * updateEvent take an event row id. Each function is suspend but calls the resolver directly, so
 * it blocks the thread that runs it.
 */
package calendar.provider

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract

/**
 * Returns the _ID of the first calendar flagged primary, returns -1 when none is flagged, and
 * throws when the provider gives no cursor.
 */
suspend fun ContentResolver.queryPrimaryCalendarId(): Long =
    query(
        CalendarContract.Calendars.CONTENT_URI,
        arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
        ),
        "${CalendarContract.Calendars.IS_PRIMARY} = ?",
        arrayOf("1"),
        null
    )?.use { cursor ->
        if (cursor.moveToFirst()) {
            val columnId = cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID)
            cursor.getLong(columnId)
        } else -1L
    } ?: throw NullPointerException("cursor is null")

suspend fun ContentResolver.insertEvent(
    calendarId: Long,
    event: CalendarEvent
): Uri? {
    // Times go in unchanged as epoch milliseconds, and the zone is stored by its id, for example
    // America/New_York.
    val values = ContentValues().apply {
        put(CalendarContract.Events.DTSTART, event.startTime)
        put(CalendarContract.Events.DTEND, event.endTime)
        put(CalendarContract.Events.TITLE, event.title)
        put(CalendarContract.Events.DESCRIPTION, event.description)
        put(CalendarContract.Events.CALENDAR_ID, calendarId)
        put(CalendarContract.Events.EVENT_TIMEZONE, event.timeZone.id)
    }

    return insert(CalendarContract.Events.CONTENT_URI, values)
}

/**
 * A null cursor counts as absent here, whereas queryPrimaryCalendarId throws on one.
 */
suspend fun ContentResolver.eventExists(
    eventId: Long
): Boolean = query(
    CalendarContract.Events.CONTENT_URI,
    arrayOf(
        CalendarContract.Events._ID,
        CalendarContract.Events.TITLE,
        CalendarContract.Events.DESCRIPTION
    ),
    "${CalendarContract.Events._ID} = ?",
    arrayOf(eventId.toString()),
    null
)?.use { eventCursor ->
    eventCursor.count > 0
} ?: false

/**
 * CALENDAR_ID is left out, so the event stays in its calendar; returns true when at least one row
 * changed.
 */
suspend fun ContentResolver.updateEvent(
    eventId: Long,
    event: CalendarEvent
): Boolean {
    val values = ContentValues().apply {
        put(CalendarContract.Events.DTSTART, event.startTime)
        put(CalendarContract.Events.DTEND, event.endTime)
        put(CalendarContract.Events.TITLE, event.title)
        put(CalendarContract.Events.DESCRIPTION, event.description)
        put(CalendarContract.Events.EVENT_TIMEZONE, event.timeZone.id)
    }

    // The id is carried in the Uri, so no selection is passed; id 42 targets events/42.
    val eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
    val total = update(eventUri, values, null, null)
    return total > 0
}
