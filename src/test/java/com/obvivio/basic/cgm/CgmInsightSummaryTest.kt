package com.obvivio.basic.cgm

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.github.mikephil.charting.charts.LineChart
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.cgm.presentation.tracking.CgmInsightSummaryActivity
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
 * The CGM log summary: its link opens it for a signed-in user; it draws the server's sensor readings of the log's
 * window on its glucose graph, oldest first, and lists the log's food items.
 */
@RunWith(RobolectricTestRunner::class)
class CgmInsightSummaryTest {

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
    fun summaryLinkShowsTheSensorReadingsOnTheGraphAndTheLoggedItems() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "cgm.summary@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val start = 1_700_000_000_000L
        val minute = 60_000L
        server.store.setting("cgm_sensor_readings").add("readings", JsonParser.parseString("""[
            {"timestamp": ${start + 30 * minute}, "glucose": 142},
            {"timestamp": ${start - 60 * minute}, "glucose": 90},
            {"timestamp": $start, "glucose": 101},
            {"timestamp": ${start + 15 * minute}, "glucose": 128}
        ]"""))
        server.store.setting("cgm_log_summaries").add("breakfast-log", JsonParser.parseString("""{
            "header": "Breakfast",
            "activity_start_timestamp": $start, "activity_end_timestamp": ${start + 60 * minute},
            "food": {"items": [{"id": 11, "name": "Poha", "value": "1 bowl", "description": "Flattened rice", "log_type": "food"}],
                     "event_header": {"event_date": "Today", "event_desc": "Breakfast", "event_time": "8:30 AM"}}
        }"""))

        val link = Uri.parse("hmein://activity/CgmInsightSummaryActivity?cgm_log_id=breakfast-log&cgm_log_timestamp=$start")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(CgmInsightSummaryActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(CgmInsightSummaryActivity::class.java, next).setup().visible().get()
        val list = screen.binding.recyclerView
        StartRoute.waitFor { find(laidOut(list), LineChart::class.java)?.data != null }

        val set = find(list, LineChart::class.java)!!.data!!.getDataSetByIndex(0)!!
        assertEquals(listOf(101f, 128f, 142f), (0 until set.getEntryCount()).map { set.getEntryForIndex(it).y })
        assertTrue(find(laidOut(list), TextView::class.java) { it.id == R.id.summary_item_name && it.text == "Poha" } != null)
    }
}
