package com.obvivio.basic.help_and_support

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.db.FAQIssueDatabaseProvider
import com.obvivio.basic.help_and_support.models.raised_resolved_issue.RaisedIssue
import com.obvivio.basic.help_and_support.views.UserIssueConversationFragment
import com.obvivio.basic.help_and_support.views.UserIssuesListingActivity
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A resolved issue's conversation opens with the issue (its description, from the local issues table) and ends with its
 * rating form; the rating chosen there reaches the server and the form goes, and a submit with none chosen sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
class IssueRatingTest {

    @Test
    fun ratingAResolvedIssuePostsItAndHidesTheForm() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "issue-rating-${System.nanoTime()}@example.com", registered = true)

        // The user's resolved issue, as the issue sync stores it
        val issue = RaisedIssue().apply { id = 42; status = "resolved"; subject = "Scale"; description = "My scale doesn't sync" }
        ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver
            .insert(FAQIssueDatabaseProvider.userIssuesUri, issue.toContentValues())

        // Its conversation, opened by its id (as a support notification opens it)
        val intent = Intent(ApplicationProvider.getApplicationContext(), UserIssuesListingActivity::class.java)
            .putExtra("issue_id", 42).putExtra("is_issue_resolved", true)
        val activity = StartRoute.open(intent) as UserIssuesListingActivity
        lateinit var list: RecyclerView
        assertTrue(StartRoute.describe(activity), StartRoute.waitFor {
            val conversation = activity.supportFragmentManager.fragments.filterIsInstance<UserIssueConversationFragment>().firstOrNull()
            conversation?.view?.findViewById<RecyclerView>(R.id.rv_issue_conversation)?.also { list = it } != null
        })
        @Suppress("UNCHECKED_CAST")
        val rows = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val withForm = rows.itemCount
        assertTrue(withForm >= 2)

        // The first row: the issue's own description
        val head = rows.onCreateViewHolder(list, rows.getItemViewType(0)).also { rows.onBindViewHolder(it, 0) }.itemView
        val texts = ArrayList<android.view.View>().also { head.findViewsWithText(it, "My scale doesn't sync", android.view.View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(texts.isNotEmpty() && texts.first() is TextView)

        // The form (the last row): the user picks "Poor", says why and submits
        val form = rows.onCreateViewHolder(list, rows.getItemViewType(withForm - 1)).also { rows.onBindViewHolder(it, withForm - 1) }.itemView
        // Submitted with no rating picked, the form sends nothing and stays
        form.findViewById<Button>(R.id.resIdSubmitButton).performClick()
        assertFalse(StartRoute.waitFor(2_000) { server.store.getRecords("issue_rating").isNotEmpty() || rows.itemCount != withForm })
        form.findViewById<RadioButton>(R.id.radio_id_poor).isChecked = true
        form.findViewById<EditText>(R.id.resIdInputText).setText("Took too long")
        form.findViewById<Button>(R.id.resIdSubmitButton).performClick()

        assertTrue(StartRoute.waitFor { server.store.getRecords("issue_rating").isNotEmpty() && rows.itemCount == withForm - 1 })
        val sent = server.store.getRecords("issue_rating").last().asJsonObject
        assertEquals(42, sent.get("issue_id").asInt)
        assertEquals(-103, sent.get("rating").asInt)
        assertEquals("Took too long", sent.get("feedback").asString)
    }
}
