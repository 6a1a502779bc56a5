package com.obvivio.basic.help_and_support

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.helpsupport.prefs.FaqPreferences
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.models.FAQIssueData
import com.obvivio.basic.help_and_support.models.FAQIssueMainData
import com.obvivio.basic.help_and_support.views.FAQIssueSearchAndListingActivity
import com.obvivio.basic.help_and_support.views.FAQIssuesMainActivity
import com.obvivio.basic.help_and_support.views.IssueSummaryFragment
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Help & support opens with its issue summary and the stored FAQ topics; a topic opens its questions. */
@RunWith(RobolectricTestRunner::class)
class HelpAndSupportTest {

    @Test
    fun storedTopicsShowAndATopicOpensItsQuestions() {
        FaqPreferences.getInstance().saveFaqIssueMainData(FAQIssueMainData().apply {
            faq = listOf(FAQIssueData().apply { categoryId = 7; heading = "Billing and payments" })
        })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FAQIssuesMainActivity.start(host, "test")
        val activity = StartRoute.open(shadowOf(host).nextStartedActivity) as FAQIssuesMainActivity
        lateinit var list: RecyclerView
        assertTrue(StartRoute.waitFor {
            val summary = activity.supportFragmentManager.fragments.filterIsInstance<IssueSummaryFragment>().firstOrNull()
            (summary?.view as? RecyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) >= 2 }?.also { list = it } != null
        })
        val texts = StartRoute.texts(activity)
        assertTrue(texts.toString(), activity.getString(R.string.helpAndSupportTitle) in texts)
        assertTrue(texts.toString(), activity.getString(R.string.issueSummaryHeading) in texts)

        // The topic row, as the list makes and binds it (the last item: after the issue counts and the heading)
        val adapter = list.adapter!!
        val last = adapter.itemCount - 1
        @Suppress("UNCHECKED_CAST")
        val rows = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = rows.onCreateViewHolder(list, rows.getItemViewType(last)).also { rows.onBindViewHolder(it, last) }
        val found = ArrayList<View>().also { holder.itemView.findViewsWithText(it, "Billing and payments", View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(found.isNotEmpty())

        var row: View? = found.first()
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        val next = shadowOf(activity).nextStartedActivity ?: shadowOf(host.application).nextStartedActivity
        assertEquals(FAQIssueSearchAndListingActivity::class.java.name, next.component!!.className)
    }
}
