/*
 * Holds one message of a support issue thread, filled either by Gson from the JSON keys given in
 * @SerializedName or from a database Cursor row, and written back to a row with toContentValues.
 * The Cursor constructor and toContentValues use the same column names. Booleans are stored as 1
 * or 0, and attachments live in one "attachment" column converted through UserIssuesUtils, so a
 * message that is written and read back keeps its fields.
 */
package com.obvivio.basic.help_and_support.models.raised_resolved_issue

import android.content.ContentValues
import android.database.Cursor

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName
import com.obvivio.base.utils.CursorUtils
import com.obvivio.basic.help_and_support.models.Attachment
import com.obvivio.basic.help_and_support.utils.UserIssuesUtils

@StabilityInferred(parameters = 0)
class Conversation() {

    /**
     * Defaults to true, so messages parsed from the server count as synced; the cursor constructor
     * reads "is_synced", so rows loaded back keep their stored flag.
     */
    var synced: Boolean = true

    @SerializedName("created_at")
    private var createdAt: String? = null

    @SerializedName("body")
    private var body : String? = null

    @SerializedName("freshdesk_user_id")
    private var freshdeskUserId : String? = null

    @SerializedName("is_from_agent")
    private var isFromAgent : Boolean = false

    var issueId: Int? = -1

    @SerializedName("sent_time")
    private var sentTime : String? = null

    @SerializedName("attachments")
    private var attachments: List<Attachment>? = null

    constructor(cursor: Cursor) : this() {
        createdAt = CursorUtils.getString(cursor, "created_at")
        issueId = CursorUtils.getInt(cursor, "issue_id")
        freshdeskUserId = CursorUtils.getString(cursor, "freshdesk_user_id")
        // Boolean columns are compared with 1, so any other stored value, 0 included, reads as
        // false.
        isFromAgent = CursorUtils.getInt(cursor, "is_from_agent") == 1
        body = CursorUtils.getString(cursor, "body")
        sentTime = CursorUtils.getString(cursor, "sent_time")
        synced = CursorUtils.getInt(cursor, "is_synced") == 1

        // Attachments are read from the single "attachment" column, which toContentValues fills
        // with attachmentsToJson.
        attachments = UserIssuesUtils.getAttachments(
            cursor,
            "attachment"
        )
    }

    fun getCreatedAt(): String? {
        return createdAt
    }

    fun getAttachments(): List<Attachment>?
    {
        return attachments
    }

    fun getBody(): String? {
        return body
    }

    fun isFromAgent(): Boolean {
        return isFromAgent
    }

    fun isSynced(): Boolean {
        return synced
    }

    /**
     * The issueId argument is written to issue_id instead of the field, so messages parsed from
     * the server with the -1 default are stored under the issue they belong to.
     */
    fun toContentValues(issueId: Int): ContentValues {
        val values = ContentValues()
        values.put("created_at", createdAt)
        values.put("body", body)
        values.put("freshdesk_user_id", freshdeskUserId)
        values.put("is_from_agent", if (isFromAgent) 1 else 0)
        values.put("issue_id", issueId)
        values.put("sent_time", sentTime)
        values.put("is_synced", if (synced) 1 else 0)
        values.put(
            "attachment",
            UserIssuesUtils.attachmentsToJson(attachments)
        );

        return values
    }
}
