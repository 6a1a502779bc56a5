package com.obvivio.basic.help_and_support.views

import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support2.RatingFeedbackRequest
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.db.FAQIssueDatabaseProvider
import com.obvivio.basic.help_and_support.models.raised_resolved_issue.RaisedIssue
import com.obvivio.basic.help_and_support.rest.HelpAndSupportApi
import com.obvivio.basic.help_and_support.rest.SupportIssueApi
import com.obvivio.basic.help_and_support.utils.UserIssuesUtils
import com.obvivio.basic.utils.ObvivioUtils
import help.faq.ui.IssueAttachmentAdapter
import help.faq.ui.IssueRatingAdapter
import help.faq.ui.UserIssueConversationAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The conversation of one raised issue: the issue itself (its description, date and attachments,
 * from the local issues table), its messages from the local conversation table
 * (UserIssueConversationAdapter: the user's and the support agent's, grouped by sender), synced from the server when the screen
 * opens and shown again whenever the table changes. An open issue takes replies; a resolved one
 * only shows its history, followed by its rating form while the user hasn't rated it.
 */
class UserIssueConversationFragment : Fragment() {

    private var issueId = -1
    private var isResolved = false
    private var isRated = false
    private var ratingAdapter: IssueRatingAdapter? = null
    private var adapter: UserIssueConversationAdapter? = null
    private val disposables = CompositeDisposable()
    private var replyInput: EditText? = null
    private var sendButton: Button? = null

    private val conversationObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun deliverSelfNotifications(): Boolean = true

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            loadMessages()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        issueId = arguments?.getInt(KEY_ISSUE_ID, -1) ?: -1
        isResolved = arguments?.getBoolean(KEY_IS_RESOLVED, false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_user_issue_conversation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.rv_issue_conversation)
        list.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        val issue = UserIssuesUtils.getIssueById(issueId)
        isRated = issue?.rated == true
        val header = issue?.let { IssueAttachmentAdapter(requireContext(), it) }
        val form = if (isResolved) {
            IssueRatingAdapter(requireContext(), issueId, !isRated) { rating, text -> rateIssue(rating, text) }
        } else {
            null
        }
        ratingAdapter = form
        val messages = UserIssueConversationAdapter(requireContext(), null).also { adapter = it }
        list.adapter = ConcatAdapter(listOfNotNull(header, messages, form))

        replyInput = view.findViewById(R.id.et_issue_reply)
        sendButton = view.findViewById(R.id.btn_issue_send)
        view.findViewById<View>(R.id.issue_reply_bar).visibility = if (isResolved) View.GONE else View.VISIBLE
        sendButton?.setOnClickListener { sendReply() }

        requireContext().contentResolver.registerContentObserver(
            FAQIssueDatabaseProvider.issueConversationUri, false, conversationObserver
        )
        loadMessages()
        if (issueId != -1) {
            UserIssuesUtils.clearNewMessageCount(issueId)
            UserIssuesUtils.syncIssueMessages(issueId)
        }
    }

    /** The issue's messages, oldest first; the adapter keeps the cursor and closes the one it replaces. */
    private fun loadMessages() {
        val context = context ?: return
        try {
            adapter?.changeCursor(
                context.contentResolver.query(
                    FAQIssueDatabaseProvider.issueConversationUri,
                    null,
                    "issue_id=?",
                    arrayOf(issueId.toString()),
                    "_id ASC"
                )
            )
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun sendReply() {
        val text = replyInput?.text?.toString()?.trim().orEmpty()
        if (text.isEmpty() || issueId == -1) {
            return
        }
        sendButton?.isEnabled = false
        disposables.add(
            SupportIssueApi.replyToIssue(issueId, arrayOf<File>(), UserIssuesUtils.buildReplyParts(text))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    sendButton?.isEnabled = true
                    val message = response.body()
                    if (response.isSuccessful && message != null) {
                        replyInput?.setText("")
                        UserIssuesUtils.insertMessage(issueId, message)
                    } else {
                        ObvivioUtils.showErrorToast()
                    }
                }, { e ->
                    CrashReporter.logException(e)
                    sendButton?.isEnabled = true
                    ObvivioUtils.showErrorToast()
                })
        )
    }

    /** Posts the chosen rating and feedback; once the server takes it the form goes away. */
    private fun rateIssue(rating: Int, feedback: String) {
        val request = RatingFeedbackRequest().apply {
            this.rating = rating
            this.feedback = feedback
        }
        disposables.add(
            HelpAndSupportApi.rateIssue(issueId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        isRated = true
                        UserIssuesUtils.markIssueRated(issueId)
                        ratingAdapter?.setShouldShowRatingView(false)
                    } else {
                        ObvivioUtils.showErrorToast()
                    }
                }, { e ->
                    CrashReporter.logException(e)
                    ObvivioUtils.showErrorToast()
                })
        )
    }

    override fun onDestroyView() {
        context?.contentResolver?.unregisterContentObserver(conversationObserver)
        disposables.clear()
        adapter?.changeCursor(null)
        adapter = null
        replyInput = null
        ratingAdapter = null
        sendButton = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_ISSUE_ID = "issue_id"
        private const val KEY_IS_RESOLVED = "is_issue_resolved"

        @JvmStatic
        fun newInstance(issueId: Int, isResolved: Boolean): UserIssueConversationFragment {
            val fragment = UserIssueConversationFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_ISSUE_ID, issueId)
                putBoolean(KEY_IS_RESOLVED, isResolved)
            }
            return fragment
        }

        @JvmStatic
        fun newInstanceForIssue(issue: RaisedIssue, isResolved: Boolean): UserIssueConversationFragment =
            newInstance(issue.id, isResolved)
    }
}
