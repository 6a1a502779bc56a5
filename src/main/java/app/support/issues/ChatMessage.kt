/*
 * Holds one support chat message, filled either by Gson from the JSON names in the @SerializedName
 * annotations or from a database row through the Cursor constructor. toContentValues writes it
 * back to a row. Both directions use the same column names, store booleans as 1 or 0, and keep
 * attachments as JSON in the attachment column. Setters are private except setSynced, so after
 * loading, only the sync flag can change from outside.
 */
package app.support.issues

import android.content.ContentValues
import android.database.Cursor
import com.google.gson.annotations.SerializedName
import com.obvivio.base.utils.CursorUtils
import com.obvivio.basic.help_and_support.models.Attachment
import com.obvivio.basic.help_and_support.utils.UserIssuesUtils

class ChatMessage {
    /**
     * Has no Gson name, so parsed messages report true until setSynced changes it; the cursor
     * constructor reads the stored "is_synced" flag.
     */
    var isSynced: Boolean = true
        private set

    @SerializedName("created_at")
    var createdAt: String? = null
        private set

    private var issueId: Int? = -1

    @SerializedName("freshdesk_user_id")
    private var freshdeskUserId: String? = null

    @SerializedName("is_from_agent")
    var isFromAgent: Boolean = false
        private set

    @SerializedName("body")
    var body: String? = null
        private set

    @SerializedName("sent_time")
    private var sentTime: String? = null

    @SerializedName("attachments")
    var attachments: List<Attachment>? = null
        private set

    constructor()

    constructor(cursor: Cursor) {
        this.createdAt = CursorUtils.getStringColumn(cursor, "created_at")
        this.issueId = CursorUtils.getIntColumn(cursor, "issue_id")
        this.freshdeskUserId = CursorUtils.getStringColumn(cursor, "freshdesk_user_id")
        // Any stored value other than 1, including 0 or a missing value, reads as false.
        this.isFromAgent = CursorUtils.getIntColumn(cursor, "is_from_agent") == 1
        this.body = CursorUtils.getStringColumn(cursor, "body")
        this.sentTime = CursorUtils.getStringColumn(cursor, "sent_time")
        this.isSynced = CursorUtils.getIntColumn(cursor, "is_synced") == 1
        // Reads back the JSON that toContentValues writes with attachmentsToJson.
        this.attachments =
            UserIssuesUtils.getImageListFromCursor(cursor, "attachment")
    }

    fun toContentValues(issueId: Int): ContentValues {
        val values = ContentValues()
        values.put("created_at", createdAt)
        values.put("body", body)
        values.put("freshdesk_user_id", freshdeskUserId)
        values.put("is_from_agent", if (isFromAgent) 1 else 0)
        // The issue_id column takes the argument, not the issueId field.
        values.put("issue_id", issueId)
        values.put("sent_time", sentTime)
        values.put("is_synced", if (isSynced) 1 else 0)
        values.put(
            "attachment",
            UserIssuesUtils.attachmentsToJson(attachments)
        )
        return values
    }

    fun setSynced(synced: Boolean) {
        this.isSynced = synced
    }
}
