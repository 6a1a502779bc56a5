/*
 * Represents one support issue the user raised. It is built either by Gson from server JSON or
 * from a user_issues row, and is written back to that table as ContentValues. isClosed derives
 * open versus finished from the status string.
 */
package com.obvivio.basic.help_and_support.models.raised_resolved_issue

import android.content.ContentValues
import android.database.Cursor

import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.CursorUtils
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.help_and_support.models.Attachment
import com.obvivio.basic.help_and_support.utils.UserIssuesUtils

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RaisedIssue() : Serializable {

    @SerializedName("id")
    var id = -1

    @SerializedName("status")
    var status: String? = "open"

    @SerializedName("ticket_created_at")
    var ticketCreatedAt: String? = ""

    @SerializedName("description")
    var description: String? = null

    @SerializedName("subject")
    var subject: String? = null

    @SerializedName("unread_message_count")
    var unreadMessageCount = 0

    @SerializedName("attachments")
    var attachments: List<Attachment>? = null

    @SerializedName("rated")
    var rated: Boolean = false

    /**
     * Local user_issues row key, set only by the cursor constructor and never written by
     * toContentValues; it stays -1 when the issue did not come from the database.
     */
    private var rowId = -1

    constructor(cursor: Cursor) : this() {
        // Columns are read in order inside one try, so a failing read leaves the fields already
        // read set and the rest at their defaults, then logs the exception and records an event.
        try {
            rowId = CursorUtils.getIntColumn(cursor, "id")
            id = CursorUtils.getIntColumn(cursor, "issue_id")
            description = CursorUtils.getStringColumn(cursor, "description")
            subject = CursorUtils.getStringColumn(cursor, "subject")
            unreadMessageCount = CursorUtils.getIntColumn(cursor, "new_msg_count")
            status = CursorUtils.getStringColumn(cursor, "status")
            ticketCreatedAt = CursorUtils.getStringColumn(cursor, "created_at")
            attachments = UserIssuesUtils.getImageListFromCursor(cursor, "attachment")
            // Any stored value other than 1 gives false.
            rated = CursorUtils.getIntColumn(cursor, "rated") == 1
        } catch (e: Exception) {
            CrashReporter.logException(e)
            EventLogger.logEvent("HelpAndSupportCursorFailure")
        }
    }

    fun isClosed(): Boolean {
        // Both closed and resolved count as closed; null, the default open, or any other text
        // counts as not closed.
        return status == "closed" ||
                status == "resolved"
    }

    fun toContentValues(): ContentValues {
        val cv = ContentValues()
        cv.put("issue_id", id)
        cv.put("description", description)
        cv.put("subject", subject)
        cv.put("new_msg_count", unreadMessageCount)
        cv.put("status", status)
        cv.put("created_at", ticketCreatedAt)
        val attachments = UserIssuesUtils.attachmentsToJson(attachments)
        cv.put("attachment", attachments)
        cv.put("rated", if (rated) 1 else 0)
        return cv
    }

    companion object
}
