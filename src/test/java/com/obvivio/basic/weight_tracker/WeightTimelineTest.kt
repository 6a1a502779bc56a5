package com.obvivio.basic.weight_tracker

import android.content.ContentValues
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackTimelineActivity
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The weight tracker's timeline link ("open_weight_timeline") opens the timeline, which lists the stored weight logs, newest first. */
@RunWith(RobolectricTestRunner::class)
class WeightTimelineTest {

    @After
    fun logOut() {
        noWeightLogs()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    /** The weight log store is process-wide (an earlier test's logs stay in it): emptied as on a new install. */
    private fun noWeightLogs() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().contentResolver.delete(LogProvider.weightLogsUri, null, null)
    }

    private fun weights(list: RecyclerView): List<String> {
        val exactly = View.MeasureSpec.EXACTLY
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_weight_value).text.toString() }
    }

    @Test
    fun theTimelineListsTheStoredWeightLogsNewestFirst() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "weight.timeline-${System.nanoTime()}@example.com", registered = true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        noWeightLogs()
        for ((date, weight) in listOf("2026-01-05" to "74.0", "2026-01-12" to "73.46")) {
            app.contentResolver.insert(LogProvider.weightLogsUri, ContentValues().apply {
                put("date", date); put("weight", weight); put("source", 1)
            })
        }

        StartRoute.startedIntents()
        StartRoute.open(WeightTrackerActivity.createIntent(app, "dashboard").putExtra("open_weight_timeline", true))
        val intent = StartRoute.startedIntents().first { it.component != null }
        assertEquals(WeightTrackTimelineActivity::class.java.name, intent.component?.className)
        val timeline = StartRoute.open(intent)
        val list = timeline.findViewById<RecyclerView>(R.id.timelineRecyclerView)

        assertTrue(StartRoute.describe(timeline), StartRoute.waitFor(5_000) { weights(list).size == 2 })
        assertEquals(listOf("73.5", "74"), weights(list))
    }
}
