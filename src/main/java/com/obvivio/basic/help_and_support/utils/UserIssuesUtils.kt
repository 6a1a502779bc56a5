/*
 * Keeps a local content-provider copy of the user's support issues and their conversation messages
 * in step with the server, and answers queries against that copy. fetchIssues and
 * syncIssueMessages call the REST layer with sync tokens kept in FaqPreferences, save the token
 * they get back, and then write rows through the insert, update and delete helpers. saveIssues
 * runs its writes inside a deferred Completable. fetchIssues reports its outcome by publishing
 * FinishOutcome. The remaining helpers read issues, count them by status, convert attachment JSON
 * and build multipart form parts for new tickets and replies.
 */
package com.obvivio.basic.help_and_support.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import android.widget.ImageView
import android.widget.ProgressBar
import app.binding3.ItemsPanelBinding
import com.google.gson.reflect.TypeToken
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.CursorUtils
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DatabaseUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.help_and_support.db.FAQIssueDatabaseProvider
import com.obvivio.basic.help_and_support.models.Attachment
import com.obvivio.basic.help_and_support.models.raised_resolved_issue.RaisedIssue
import com.obvivio.basic.help_and_support.models.raised_resolved_issue.UserIssuesResponse
import com.obvivio.basic.help_and_support.rest.HelpAndSupportApi
import com.obvivio.basic.utils.ApiUtils
import com.obvivio.basic.utils.ObvivioUtils
import app.database.DbUtils
import io.reactivex.Completable
import io.reactivex.CompletableSource
import app.support.issues.ChatMessage
import app.support.issues.ConversationSyncResponse
import app.support.issues.RangeState
import json.GsonProvider
import okhttp3.RequestBody
import app.helpsupport.prefs.FaqPreferences
import app.provider2.BaseContentProvider
import app.support2.SupportTicketRequest
import result.FinishOutcome
import retrofit2.Response
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import java.lang.reflect.Type

object UserIssuesUtils {

    /**
     * Whether the user's issues changed since the help screen last opened; that screen resets it.
     */
    @Volatile
    private var issuesUpdated = false

    fun setIssuesUpdated(updated: Boolean) {
        issuesUpdated = updated
    }

    fun isIssuesUpdated(): Boolean = issuesUpdated

    /**
     * Sends the stored token so only changes are requested. A network error, an unsuccessful
     * response, a missing body or a missing issue list each publishes a failed FinishOutcome
     * whatever shouldTriggerEvent is, and in those cases neither the token nor the database is
     * touched.
     */
    fun fetchIssues(shouldTriggerEvent: Boolean) {
        HelpAndSupportApi.getUserIssues(FaqPreferences.getInstance().userIssueSyncToken)
            .compose(Schedulers.singleScheduler()).subscribe(object : ErrorAwareObserver<Response<UserIssuesResponse>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    FinishOutcome(false).publish()
                }

                override fun onSuccess(response: Response<UserIssuesResponse>) {
                    super.onSuccess(response)
                    if (!response.isSuccessful()) {
                        FinishOutcome(false).publish()
                        return
                    }
                    val body = response.body() ?: run {
                        FinishOutcome(false).publish()
                        return
                    }
                    val issueList = body.issues ?: run {
                        FinishOutcome(false).publish()
                        return
                    }

                    // The token is saved before the rows are written, so if saveIssues later
                    // fails, the next fetch still starts from the new token.
                    body.syncToken.let {
                        FaqPreferences.getInstance().setUserIssueSyncToken(it)
                    }
                    // Success is published from saveIssues only after the writes finish, and only
                    // when shouldTriggerEvent is true.
                    saveIssues(issueList, shouldTriggerEvent)
                }
            })
    }

    /**
     * The update runs at subscription time inside defer. updateIssue catches its own exceptions,
     * so the returned Completable completes even when the write fails.
     */
    private fun markRatedAsync(issueId: Int): CompletableSource {
        val contentValues = ContentValues()
        contentValues.put("rated", 1)
        updateIssue(issueId, contentValues)
        return Completable.complete()
    }

    /**
     * The anonymous observer overrides nothing, so the caller gets no signal about the result.
     */
    fun markIssueRated(issueId: Int) {
        Completable.defer { markRatedAsync(issueId) }.compose(Schedulers.completableScheduler())
            .subscribe(object : CompletableObserverAdapter() {})
    }

    // Pending and open issues are counted as start, resolved and closed ones as end.
    fun getIssueCounts(): RangeState {
        val contentResolver: ContentResolver =
            ObvivioApp.getInstance().getContentResolver()
        var cursor: Cursor? = null
        val rangeState = RangeState()
        try {
            // The SQL travels in the selection argument of a URI wrapped by withRawQuery,
            // alongside an empty projection. The statement yields one row per status, laid out as
            // count and then status.
            cursor = contentResolver.query(
                BaseContentProvider.withRawQuery(FAQIssueDatabaseProvider.userIssuesUri),
                arrayOf<String>(),
                "select count(*),status from user_issues group by status",
                null,
                null
            )
            // When cursor is null, cursor?.moveToFirst() != false is still true, so the null check
            // inside the loop covers that case.
            if (DatabaseUtils2.hasRows(cursor) && cursor?.moveToFirst() != false) {
                do {
                    if (cursor != null) {
                        val count = cursor.getInt(0)
                        val status = cursor.getString(1)
                        if (status != null) {
                            // Statuses other than these four are ignored. For example, rows (3,
                            // open), (2, pending) and (4, closed) give start 5 and end 4. If an
                            // exception is thrown, the counts gathered so far are returned.
                            when (status) {
                                "pending", "open" -> rangeState.start += count
                                "resolved", "closed" -> rangeState.end += count
                            }
                        }
                    }
                } while (cursor?.moveToNext() == true)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        } finally {
            DbUtils.closeCursor(cursor)
        }
        return rangeState
    }

    /**
     * Builds RaisedIssue from the first row that matches issue_id, or returns null when no row
     * matches or the query throws. The cursor is closed right after RaisedIssue(cursor) returns.
     */
    fun getIssueById(issueId: Int): RaisedIssue? {
        var cursor: Cursor? = null
        try {
            cursor = ObvivioApp.getInstance().getContentResolver().query(
                FAQIssueDatabaseProvider.userIssuesUri,
                null /* projection */,
                "issue_id=?" /* where */,
                arrayOf<String?>(issueId.toString()) /* selectionArgs */,
                null /* sortOrder */
            )
            if (DatabaseUtils2.hasRows(cursor) && cursor != null && cursor.moveToFirst()) {
                return RaisedIssue(cursor)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        } finally {
            DbUtils.closeCursor(cursor)
        }
        return null
    }

    /**
     * Unlike the other readers, this leaves the returned cursor to the caller to close. Rows come
     * back with the highest issue_id first, and exceptions from query are not caught here.
     */
    fun getAllIssuesCursor(): Cursor? {
        return ObvivioApp.getInstance().getContentResolver().query(
            FAQIssueDatabaseProvider.userIssuesUri,
            null /* projection */,
            null /* where */,
            null /* selectionArgs */,
            "issue_id DESC" /* sortOrder */
        )
    }

    /**
     * Parses column key as a JSON array of attachments. A value that ObvivioUtils.isEmpty accepts,
     * or any exception while reading or parsing, gives an empty list.
     */
    fun getImageListFromCursor(cursor: Cursor, key: String): List<Attachment> {
        try {
            val imageData = CursorUtils.getStringColumn(cursor, key)
            if (ObvivioUtils.isEmpty(imageData)) return emptyList()
            return GsonProvider.getGson().fromJson<List<Attachment>>(
                imageData,
                object : TypeToken<ArrayList<Attachment>>() {
                }.getType()
            )
        } catch (ex: java.lang.Exception) {
            CrashReporter.logException(ex)
        }
        return emptyList()
    }

    /**
     * The five slots are listed in the same order as in getProgressBars, so index i in both lists
     * refers to the same slot.
     */
    fun getImageViews(binding: ItemsPanelBinding): List<ImageView> {
        val imageViews = ArrayList<ImageView>()
        imageViews.add(binding.imageloadng1.photo)
        imageViews.add(binding.imageloadng2.photo)
        imageViews.add(binding.imageloadng3.photo)
        imageViews.add(binding.imageloadng4.photo)
        imageViews.add(binding.imageloadng5.photo)
        return imageViews
    }

    fun getProgressBars(binding: ItemsPanelBinding): List<ProgressBar> {
        val progressBars = ArrayList<ProgressBar>()
        progressBars.add(binding.imageloadng1.progressBar)
        progressBars.add(binding.imageloadng2.progressBar)
        progressBars.add(binding.imageloadng3.progressBar)
        progressBars.add(binding.imageloadng4.progressBar)
        progressBars.add(binding.imageloadng5.progressBar)
        return progressBars
    }

    /**
     * Upserts each issue with an existence query followed by an update or an insert. Every helper
     * catches its own exceptions, so one failed row does not stop the rest.
     */
    private fun syncIssuesBatch(list: List<RaisedIssue>): CompletableSource {
        for (issue in list) {
            val values: ContentValues = issue.toContentValues()
            if (issueExists(issue.id)) updateIssue(issue.id, values)
            else insertIssue(values)
        }
        return Completable.complete()
    }

    fun saveIssues(
        list: List<RaisedIssue>,
        shouldTriggerEvent: Boolean
    ) {
        // defer postpones building the batch until subscription, so the writes run under whatever
        // scheduling completableScheduler applies instead of at call time.
        Completable.defer { syncIssuesBatch(list) }.compose(Schedulers.completableScheduler())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    if (shouldTriggerEvent) FinishOutcome(true).publish()
                }

                // Because the row helpers catch their own errors, this path is reached only by
                // exceptions thrown outside those catches, such as from toContentValues.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (shouldTriggerEvent) FinishOutcome(false).publish()
                }
            })
    }

    /**
     * A failure is logged and swallowed, so the caller gets no sign that the row was not written.
     */
    fun insertIssue(contentValues: ContentValues) {
        try {
            ObvivioApp.getInstance().getContentResolver()
                .insert(FAQIssueDatabaseProvider.userIssuesUri, contentValues)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * The message is turned into a conversation-table row tagged with issueId; errors are only
     * logged.
     */
    fun insertMessage(issueId: Int, obj: ChatMessage) {
        try {
            val values: ContentValues = obj.toContentValues(issueId)
            ObvivioApp.getInstance()
                .getContentResolver()
                .insert(FAQIssueDatabaseProvider.issueConversationUri, values)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Only the columns present in contentValues change, and only in rows with this issue_id; if no
     * row matches, nothing changes.
     */
    fun updateIssue(issueId: Int, contentValues: ContentValues) {
        try {
            ObvivioApp.getInstance().getContentResolver().update(
                FAQIssueDatabaseProvider.userIssuesUri,
                contentValues,
                "issue_id=?", arrayOf<String>(issueId.toString())
            )
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * syncIssueMessages calls this after every successful conversation sync.
     */
    fun clearNewMessageCount(issueId: Int) {
        val contentValues = ContentValues()
        contentValues.put("new_msg_count", 0)
        updateIssue(issueId, contentValues)
    }

    /**
     * Removes the messages of an issue that are not yet synced with the server from DB.
     * @param issueId
     */
    fun deleteUnsyncedMessages(issueId: Int) {
        // Selection arguments bind in order, so is_synced receives "0" and issue_id receives the
        // id.
        try {
            ObvivioApp.getInstance().getContentResolver().delete(
                FAQIssueDatabaseProvider.issueConversationUri,
                "is_synced=? AND issue_id=?",
                arrayOf<String>("0", issueId.toString())
            )
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * A query error is logged and reported as not existing, which makes syncIssuesBatch insert the
     * row instead of updating it.
     */
    private fun issueExists(issueId: Int): Boolean {
        var exists = false
        var c: Cursor? = null
        try {
            c = ObvivioApp.getInstance().getContentResolver().query(
                FAQIssueDatabaseProvider.userIssuesUri,
                arrayOf<String?>("issue_id"),
                "issue_id=?",
                arrayOf<String?>(issueId.toString()),
                null
            )
            exists = DatabaseUtils2.hasRows(c)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        } finally {
            DbUtils.closeCursor(c)
        }
        return exists
    }

    /**
     * Each message is inserted on its own, so a failing message is skipped and the rest still go
     * in.
     */
    fun insertMessages(issueId: Int, list: List<ChatMessage>) {
        for (message in list) {
            insertMessage(issueId, message)
        }
    }

    /**
     * The per-issue token is stored under the id as a string; for example, issue 42 uses the key
     * "42". Network errors and unsuccessful responses are dropped with no event published.
     */
    fun syncIssueMessages(issueId: Int) {
        val syncToken: Int = FaqPreferences.getInstance().getConversationSyncToken(issueId.toString())
        HelpAndSupportApi.getIssueSync(issueId, syncToken).compose(Schedulers.singleScheduler())
            .subscribe(object : ErrorAwareObserver<Response<ConversationSyncResponse>>() {
                override fun onSuccess(response: Response<ConversationSyncResponse>) {
                    super.onSuccess(response)
                    if (!response.isSuccessful()) return

                    val body = response.body()
                    if (body != null) {
                        body.syncToken.let {
                            FaqPreferences.getInstance()
                                .setConversationSyncToken(issueId.toString(), it)
                        }
                        // Local unsynced rows are deleted and the new-message count is reset
                        // before the server's messages are inserted; null entries in the server's
                        // list are skipped.
                        deleteUnsyncedMessages(issueId)
                        clearNewMessageCount(issueId)
                        val conversations = body.getConversations()
                        if (conversations != null) insertMessages(issueId, conversations.filterNotNull())
                    }
                }
            })
    }

    /**
     * subcategory_id is left out when it is null or empty, while the other four fields are always
     * sent. categoryId is turned into text, so 7 is sent as "7".
     */
    fun buildIssueParts(raisedIssueBodyObj: SupportTicketRequest): HashMap<String, RequestBody> {
        val map = HashMap<String, RequestBody>()
        map.put("subject", ApiUtils.createPartFromString(raisedIssueBodyObj.subject))
        if (!TextUtils.isEmpty(raisedIssueBodyObj.subcategoryId)) map.put(
            "subcategory_id",
            ApiUtils.createPartFromString(raisedIssueBodyObj.subcategoryId)
        )
        map.put(
            "category_id",
            ApiUtils.createPartFromString(raisedIssueBodyObj.categoryId.toString())
        )
        map.put("description", ApiUtils.createPartFromString(raisedIssueBodyObj.description))
        map.put("user_id", ApiUtils.createPartFromString(raisedIssueBodyObj.userId))
        return map
    }

    /**
     * sent_time is the current time in DateUtils2's ISO format, taken when the parts are built.
     */
    fun buildReplyParts(caption: String): HashMap<String, RequestBody> {
        val map = HashMap<String, RequestBody>()
        map.put("reply", ApiUtils.createPartFromString(caption))
        map.put("sent_time", ApiUtils.createPartFromString(DateUtils2.getIsoFormatNowString()))
        return map
    }

    /**
     * Converts a list of Attachment objects into a JSON string.
     * Returns an empty JSON array "[]" if the list is null or on exception.
     *
     * @param attachments List of Attachments
     * @return JSON string representing the attachments
     */
    fun attachmentsToJson(attachments: List<Attachment>?): String {
        // The local var shadows the read-only parameter so that it can be reassigned.
        var attachments = attachments
        if (attachments == null) {
            attachments = emptyList()
        }
        try {
            // The anonymous TypeToken subclass keeps the generic element type, which Gson cannot
            // recover from the erased List at runtime.
            val listType: Type = object : TypeToken<List<Attachment>>() {
            }.getType()
            return GsonProvider.getGson().toJson(attachments, listType)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        return "[]"
    }
}
