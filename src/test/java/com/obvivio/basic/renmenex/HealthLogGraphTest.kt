package com.obvivio.basic.renmenex

import android.content.ContentValues
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.renmenex.data.source.HealthLogsProvider
import com.obvivio.basic.renmenex.presentation.AddRenmeNexActivity
import com.obvivio.basic.renmenex.presentation.RenmeNexGraphFragment
import com.obvivio.basic.start.StartRoute
import com.obvivio.renmeNex.data.model.Measurement
import com.obvivio.renmeNex.data.model.MeasurementDisplayModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A measurement's entry screen plots the logs the device keeps for it, oldest first; with none it says so instead. */
@RunWith(RobolectricTestRunner::class)
class HealthLogGraphTest {

    private val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun clearLogs() {
        app.contentResolver.delete(HealthLogsProvider.contentUri, null, null)
    }

    @Test
    fun storedLogsArePlotted() {
        // As the health log sync keeps the server's logs; another measurement's log is not plotted.
        store(1, 7, "2026-12-10", 190f)
        store(2, 7, "2026-12-08", 180f)
        store(3, 8, "2026-12-09", 95f)
        val chart = openEntry().findViewById<LineChart>(R.id.graphRenmeNex)

        assertTrue(StartRoute.waitFor(10_000) { ShadowLooper.idleMainLooper(); chart.data != null })
        assertEquals(listOf(180f, 190f), (chart.data!!.getDataSetByIndex(0) as LineDataSet).getValues().map { it.y })
        assertEquals(View.VISIBLE, chart.visibility)
    }

    /** Without logs the chart gives way to the graph's message. */
    @Test
    fun noLogsShowTheMessage() {
        val graph = openEntry().supportFragmentManager.fragments.single { it is RenmeNexGraphFragment }.requireView()
        val message = graph.findViewById<TextView>(R.id.titleText)

        assertTrue(StartRoute.waitFor(10_000) { message.visibility == View.VISIBLE })
        assertEquals(app.getString(R.string.health_log_graph_message, "Cholesterol"), message.text.toString())
        assertEquals(View.GONE, graph.findViewById<View>(R.id.graphRenmeNex).visibility)
    }

    private fun store(id: Long, measurementId: Long, date: String, value: Float) {
        app.contentResolver.insert(HealthLogsProvider.contentUri, ContentValues().apply {
            put("id", id); put("measurement_id", measurementId); put("date", date); put("value", value)
        })
    }

    /** The health logs list's row for Cholesterol opens its entry screen. */
    private fun openEntry(): AddRenmeNexActivity {
        val measurement = Measurement(7, null, 400f, 0f, "mg/dL", "Cholesterol", null, "cholesterol", null)
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        AddRenmeNexActivity.start(host, MeasurementDisplayModel(measurement, "Lipids", null, false, null, null, null, true))
        return Robolectric.buildActivity(AddRenmeNexActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }
}
