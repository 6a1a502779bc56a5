/*
 * Builds and launches an insert intent for the device calendar app, pre-filled with a meeting's
 * start and end times, a title naming the counsellors and a description built from the meeting
 * link and ID. The time strings are parsed with the shared ISO formatter into epoch milliseconds.
 * If either time is missing, nothing is launched; the case is logged and reported to the crash
 * reporter instead.
 */
package app.calendar.intent

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.helpers.CounsellorMessageBuilder
import ralreria.CallSuccessUIModel
import java.text.ParseException

/**
 * Helper function to add/store the event on Calendar app
 */
fun addToCalendar(
    context: Context,
    tagName: String,
    startTime: String?,
    endTime: String?,
    counsellorNameList: List<String>,
    meetingDetails: CallSuccessUIModel.MeetingDetails?
) {
    IxtevoLogger.debugInternal(tagName, "add to calendar clicked")
    // Both times must be non-null and non-empty, otherwise no intent is built and the else branch
    // runs.
    if (!startTime.isNullOrEmpty() && !endTime.isNullOrEmpty()) {
        val intent = Intent(Intent.ACTION_INSERT)
        // The calendar event item MIME type lets the insert action resolve to a calendar app's
        // new-event screen.
        intent.type = "vnd.android.cursor.item/event"
        // A parse failure is only reported and the intent still launches with whichever time
        // extras were added before it, e.g. only the begin time when just the end string is
        // malformed.
        try {
            intent.putExtra(
                CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                DateUtils2.getIsoFormatterDefault().parse(startTime)?.time
            )
            intent.putExtra(
                CalendarContract.EXTRA_EVENT_END_TIME,
                DateUtils2.getIsoFormatterDefault().parse(endTime)?.time
            )
        } catch (e: ParseException) {
            CrashReporter.logException(e)
        }

        // Marks the event as timed rather than all-day, so the parsed times are used as given.
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)

        //Format the event title
        val counsellorNamesSeparatedByComma = if (counsellorNameList.isNotEmpty()) {
            // joinToString uses its default ", " separator, e.g. ["A", "B"] gives "A, B".
            counsellorNameList.joinToString()
        } else {
            // An empty list falls back to the default counsellor name so the title always names
            // someone.
            context.getString(R.string.default_counsellor_name)
        }

        val fullName = context.getString(R.string.calendar_event_title, counsellorNamesSeparatedByComma)
        // The description set below gets a plural flag only when there are two or more names, and
        // an empty list is replaced by a one-item list holding the default name.
        intent.putExtra(CalendarContract.Events.TITLE, String.format(fullName))

        //Format event description
        intent.putExtra(
            CalendarContract.Events.DESCRIPTION,
            CounsellorMessageBuilder.buildCounsellorMessage(
                context,
                meetingDetails?.meetingLink,
                meetingDetails?.meetingId,
                counsellorNameList.isNotEmpty() && counsellorNameList.size > 1,
                counsellorNameList.ifEmpty { listOf(context.getString(R.string.default_counsellor_name)) }
            )
        )

        // The launch is delegated to the base utility together with the no_app_found string,
        // rather than calling startActivity directly.
        com.obvivio.base.utils.BaseUtils.startActivitySafely(
            context,
            intent,
            context.getString(R.string.no_app_found)
        )
    } else {
        IxtevoLogger.debugInternal(
            tagName,
            "start time or end time not found to add on calendar"
        )
        // Missing times are both logged and reported as a non-fatal exception.
        CrashReporter.logException(Exception("start time or end time not found to add on calendar"))
    }
}
