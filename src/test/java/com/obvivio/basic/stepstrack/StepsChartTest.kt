package com.obvivio.basic.stepstrack

import android.content.ContentValues
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.github.mikephil.charting.charts.CombinedChart
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.fragments.SummaryChartFragment
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.LocalUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The steps chart of a linked tracker's steps summary (`TrackerConnectedFragment`'s `SummaryChartFragment`, type 3):
 * the last 31 days' steps as bars, today last, each day's synced steps summed (deleted ones left out), under the goal line.
 */
@RunWith(RobolectricTestRunner::class)
class StepsChartTest {

    private val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun cleanUp() {
        StartRoute.closeAll()
        LocalUtils.instance.setGarminConnectionStatus(false)
        LocalUtils.instance.setStepsCountGoal(10000)
        app.contentResolver.delete(LogProvider.workoutLogsUri, "device = ?", arrayOf("garmin"))
        app.getProfile().setApiKey(null).commit()
    }

    @Test
    fun theStepsOfEachDayAreCharted() {
        StartRoute.prepare()
        app.getProfile().setApiKey("key").commit()
        LocalUtils.instance.setGarminConnectionStatus(true)
        LocalUtils.instance.setStepsCountGoal(8000)
        log(0, 3000, 0)
        log(0, 1500, 0)
        log(0, 900, 1)
        log(-2, 7000, 0)

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        StepsSummaryActivity.launch(host, "apps_devices")
        val screen = StartRoute.open(shadowOf(host).nextStartedActivity) as FragmentActivity
        fun chart() = screen.supportFragmentManager.fragments.filterIsInstance<TrackerConnectedFragment>()
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<SummaryChartFragment>()
            .firstOrNull()?.view?.findViewById<CombinedChart>(R.id.chart)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(10_000) { chart()?.data?.barData?.getEntryCount() == 31 })

        val bars = chart()!!.data!!.barData!!.getDataSetByIndex(0) as com.github.mikephil.charting.data.BarDataSet
        assertEquals(listOf(7000f, 0f, 4500f), (28..30).map { bars.getEntryForIndex(it).y })
        assertEquals(8000f, chart()!!.axisLeft.limitLines.single().limit)
        assertTrue(StartRoute.texts(screen).toString(), app.getString(R.string.summaryTitleSteps) in StartRoute.texts(screen))
    }

    /** A tracker's steps on the day [days] from today, as the workout log sync keeps them. */
    private fun log(days: Int, steps: Int, deleted: Int) {
        val day = DateUtils2.getCalendar().apply { add(java.util.Calendar.DATE, days) }
        app.contentResolver.insert(LogProvider.workoutLogsUri, ContentValues().apply {
            put("name", "Steps"); put("category", "steps"); put("workouttype", 0); put("device", "garmin")
            put("datetime", DateUtils2.getDateString(day)); put("steps", steps); put("isdeleted", deleted)
        })
    }
}
