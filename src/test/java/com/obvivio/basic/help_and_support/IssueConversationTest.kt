package com.obvivio.basic.help_and_support

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.support.issues.ChatMessage
import com.google.gson.Gson
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.db.FAQIssueDatabaseProvider
import com.obvivio.basic.help_and_support.models.raised_resolved_issue.RaisedIssue
import com.obvivio.basic.help_and_support.views.UserIssueConversationFragment
import com.obvivio.basic.help_and_support.views.UserIssuesListingActivity
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An open issue's conversation shows its stored messages, the support agent's and the user's, from the conversation table. */
@RunWith(RobolectricTestRunner::class)
class IssueConversationTest {

    @Test
    fun conversationShowsTheAgentsAndTheUsersMessages() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "issue-talk-${System.nanoTime()}@example.com", registered = true)

        // The user's open issue and its messages, as the issue sync stores them
        val resolver = ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver
        resolver.insert(FAQIssueDatabaseProvider.userIssuesUri,
            RaisedIssue().apply { id = 43; status = "open"; subject = "Steps"; description = "Steps stopped counting" }.toContentValues())
        for (json in listOf(
            """{"created_at":"2026-12-15T10:00:00Z","is_from_agent":true,"body":"Please restart the app r40"}""",
            """{"created_at":"2026-12-15T10:05:00Z","is_from_agent":false,"body":"Restarted, still zero r40"}"""
        )) resolver.insert(FAQIssueDatabaseProvider.issueConversationUri, Gson().fromJson(json, ChatMessage::class.java).toContentValues(43))

        val intent = Intent(ApplicationProvider.getApplicationContext(), UserIssuesListingActivity::class.java)
            .putExtra("issue_id", 43).putExtra("is_issue_resolved", false)
        val activity = StartRoute.open(intent) as UserIssuesListingActivity
        fun texts(): List<String> {
            activity.supportFragmentManager.fragments.filterIsInstance<UserIssueConversationFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.rv_issue_conversation)?.run {
                    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                    layout(0, 0, 1080, 4000)
                }
            return StartRoute.texts(activity)
        }
        assertTrue(StartRoute.describe(activity), StartRoute.waitFor(5_000) {
            texts().let { "Please restart the app r40" in it && "Restarted, still zero r40" in it }
        })
        val texts = texts()
        assertTrue(texts.toString(), texts.indexOf("Please restart the app r40") < texts.indexOf("Restarted, still zero r40"))
    }
}
