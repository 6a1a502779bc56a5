package com.obvivio.basic.help_and_support

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.test.core.app.ApplicationProvider
import app.helpsupport.prefs.FaqPreferences
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.activity_and_fragment.RaiseIssueActivity
import com.obvivio.basic.help_and_support.db.FAQIssueDatabaseProvider
import com.obvivio.basic.help_and_support.models.Actions
import com.obvivio.basic.help_and_support.models.FAQIssueData
import com.obvivio.basic.help_and_support.models.FAQIssueMainData
import com.obvivio.basic.help_and_support.models.FAQIssueResolution
import com.obvivio.basic.help_and_support.models.FAQIssueSubCategory
import com.obvivio.basic.help_and_support.views.FAQIssueInfoActivity
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An issue's answer offers "raise an issue": the form opens with the question as its subject and its category chosen;
 * the issue reaches the server, the form closes and the issue sync stores it on the device.
 */
@RunWith(RobolectricTestRunner::class)
class RaiseIssueTest {

    @Test
    fun raisingAnIssueFromItsAnswerPostsItAndStoresIt() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "raise-issue-${System.nanoTime()}@example.com", registered = true)
        val question = FAQIssueSubCategory().apply {
            subCategoryId = 11
            heading = "Refund not received"
            subCategoryResolution = FAQIssueResolution().apply {
                content = "Refunds take 7 days."
                actions = listOf(Actions().apply { title = "Raise an issue"; actionType = "raise_an_issue" })
            }
        }
        FaqPreferences.getInstance().saveFaqIssueMainData(FAQIssueMainData().apply {
            issue = listOf(FAQIssueData().apply { categoryId = 2; heading = "Orders" },
                FAQIssueData().apply { categoryId = 3; heading = "Payments"; subCategoryData = listOf(question) })
        })

        // The answer, as the issue list opens it, and its action button
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FAQIssueInfoActivity.launch(host, question, 1, 3, "Payments")
        val info = StartRoute.open(shadowOf(host).nextStartedActivity)
        assertTrue(StartRoute.texts(info).toString(), "Refunds take 7 days." in StartRoute.texts(info))
        val buttons = ArrayList<android.view.View>().also { info.window.decorView.findViewsWithText(it, "Raise an issue", android.view.View.FIND_VIEWS_WITH_TEXT) }
        buttons.first().performClick()
        val form = StartRoute.open(shadowOf(info).nextStartedActivity) as RaiseIssueActivity
        assertEquals("Refund not received", form.findViewById<EditText>(R.id.et_issue_subject).text.toString())
        assertEquals("Payments", form.findViewById<AppCompatSpinner>(R.id.spn_raise_issue).selectedItem)

        form.findViewById<EditText>(R.id.et_issue_description).setText("Paid twice, no refund yet")
        form.findViewById<Button>(R.id.btn_submit_issue).performClick()
        assertTrue(server.log.toString(), StartRoute.waitFor { form.isFinishing })
        val sent = server.store.getRecords("support_issue").last().asJsonObject
        assertEquals(3L, sent.get("category_id").asLong)
        assertEquals("11", sent.get("subcategory_id").asString)
        assertEquals("Paid twice, no refund yet", sent.get("description").asString)

        // The sync that follows stores the new issue in the device's issue table
        val resolver = ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver
        assertTrue(server.log.toString(), StartRoute.waitFor {
            resolver.query(FAQIssueDatabaseProvider.userIssuesUri, null, null, null, null)?.use { c ->
                var found = false
                while (c.moveToNext()) if (c.getString(c.getColumnIndexOrThrow("subject")) == "Refund not received") found = true
                found
            } == true
        })
    }

    @Test
    fun aCategoryWithNoNameLeavesTheChosenCategoryOnTheIssue() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "raise-unnamed-${System.nanoTime()}@example.com", registered = true)
        FaqPreferences.getInstance().saveFaqIssueMainData(FAQIssueMainData().apply {
            issue = listOf(FAQIssueData().apply { categoryId = 1 }, FAQIssueData().apply { categoryId = 3; heading = "Payments" })
        })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RaiseIssueActivity.start(host, 3, null)
        val form = StartRoute.open(shadowOf(host).nextStartedActivity) as RaiseIssueActivity
        assertEquals("Payments", form.findViewById<AppCompatSpinner>(R.id.spn_raise_issue).selectedItem)

        form.findViewById<EditText>(R.id.et_issue_subject).setText("Card charged twice")
        form.findViewById<EditText>(R.id.et_issue_description).setText("Two charges for one plan")
        form.findViewById<Button>(R.id.btn_submit_issue).performClick()
        assertTrue(server.log.toString(), StartRoute.waitFor { form.isFinishing })
        assertEquals(3L, server.store.getRecords("support_issue").last().asJsonObject.get("category_id").asLong)
    }
}
