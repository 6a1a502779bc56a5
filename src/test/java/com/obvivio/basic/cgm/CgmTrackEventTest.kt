package com.obvivio.basic.cgm

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.cgm.presentation.tracking.CgmInsightSummaryActivity
import com.obvivio.basic.cgm.presentation.tracking.CgmTrackEventActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The CGM log review: the log summary's "add" opens it on the server's review of the log (its question and its items,
 * checked as the server sent them); the items checked when the user finishes are linked to the log on the server, and
 * the summary opens again.
 */
@RunWith(RobolectricTestRunner::class)
class CgmTrackEventTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    private fun laidOut(list: View): View {
        val exactly = View.MeasureSpec.EXACTLY
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun <T : View> find(root: View, type: Class<T>, match: (T) -> Boolean = { true }): T? {
        if (type.isInstance(root) && match(type.cast(root)!!)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type, match)?.let { return it }
        return null
    }

    @Test
    fun theCheckedItemsAreLinkedToTheLog() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "cgm.review-${System.nanoTime()}@example.com", true)
        val start = 1_700_000_000_000L
        server.store.setting("cgm_log_summaries").add("lunch-log", JsonParser.parseString("""{
            "header": "Lunch", "activity_start_timestamp": $start, "activity_end_timestamp": ${start + 3_600_000L},
            "food": {"items": [{"id": 21, "name": "Rice", "value": "1 cup", "description": "Steamed", "log_type": "food"}],
                     "event_header": {"event_date": "Today", "event_desc": "Lunch", "event_time": "1:00 PM"}}
        }"""))
        server.store.setting("cgm_log_prechecks").add("lunch-log", JsonParser.parseString("""{
            "header": "Lunch at 1:00 PM", "question": "What did you eat?",
            "items": [{"log_id": 21, "name": "Rice", "value": "1 cup", "is_selected": true},
                      {"log_id": 22, "name": "Dal", "value": "1 bowl", "is_selected": false}],
            "positive_cta_text": "Finish", "negative_cta_text": "Add more"
        }"""))

        val link = Uri.parse("hmein://activity/CgmInsightSummaryActivity?cgm_log_id=lunch-log&cgm_log_timestamp=$start")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val summary = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
            as CgmInsightSummaryActivity
        val list = summary.binding.recyclerView
        assertTrue(StartRoute.waitFor(10_000) { find(laidOut(list), TextView::class.java) { it.id == R.id.items_header_add } != null })
        find(list, TextView::class.java) { it.id == R.id.items_header_add }!!.performClick()
        val review = shadowOf(summary).nextStartedActivity
        assertEquals(CgmTrackEventActivity::class.java.name, review.component?.className)
        assertTrue(summary.isFinishing)

        val screen = StartRoute.open(review)
        val title = screen.findViewById<TextView>(R.id.cgm_log_title)
        assertTrue(StartRoute.waitFor(10_000) { title.text.toString() == "Lunch at 1:00 PM" })
        assertEquals("What did you eat?", screen.findViewById<TextView>(R.id.tv_subtitle).text.toString())
        assertEquals("Finish", screen.findViewById<TextView>(R.id.btn_save).text.toString())
        val rows = laidOut(screen.findViewById(R.id.rv_foods))
        val dal = find(rows, CheckBox::class.java) { it.text == "Dal" }!!
        assertTrue(find(rows, CheckBox::class.java) { it.text == "Rice" }!!.isChecked)
        dal.performClick()

        screen.findViewById<View>(R.id.btn_save).performClick()
        assertTrue(StartRoute.waitFor(10_000) { screen.isFinishing })
        val tagged = server.store.getRecords("cgm_tagged_logs").last().asJsonObject
        assertEquals("lunch-log", tagged.get("cgm_log_id").asString)
        assertEquals("food", tagged.get("log_type").asString)
        assertEquals(listOf(21L, 22L), tagged.getAsJsonArray("log_ids").map { it.asLong })
        assertEquals(CgmInsightSummaryActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
