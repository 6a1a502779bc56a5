package com.obvivio.basic.weight_tracker

import android.content.ContentValues
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.services.WeightLogUploader
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.weight_tracker.domain.WeightApiClient
import com.obvivio.basic.weight_tracker.presenter.activity.ManualWeightLogEntryActivity
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/**
 * A weight log the app uploaded is listed in the weight tracker's timeline (the server's weight metrics); a tap on it
 * opens the manual entry for that day with its weight, to edit it.
 */
@RunWith(RobolectricTestRunner::class)
class WeightTimelineLogEditTest {

    @After
    fun logOut() {
        // The weight log store is process-wide: emptied as on a new install.
        ObvivioApp.getInstance().contentResolver.delete(LogProvider.weightLogsUri, null, null)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    /** The timeline rows' [R.id.metricsContainer] views: each position scrolled into view in turn. */
    private fun rows(list: RecyclerView): List<View> {
        val exactly = View.MeasureSpec.EXACTLY
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { position ->
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
            list.layout(0, 0, 1080, 1920)
            list.layoutManager?.findViewByPosition(position)?.findViewById<View>(R.id.metricsContainer)
        }
    }

    @Test
    fun aTimelineLogOpensItsEntryWithItsWeight() {
        val server = StartRoute.prepare()
        // WeightApiClient keeps its REST services for the process, on the host of the test that made them: made anew.
        for (f in listOf("authorizedService", "authorizedServiceV2"))
            WeightApiClient::class.java.getDeclaredField(f).apply { isAccessible = true }.set(null, null)
        StartRoute.signIn(StartRoute.newUserStart(), server, "weight.edit-${System.nanoTime()}@example.com", registered = true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.contentResolver.delete(LogProvider.weightLogsUri, null, null)
        val today = ObvivioUtils.getStorageDateFormat().format(Date())
        app.contentResolver.insert(LogProvider.weightLogsUri, ContentValues().apply {
            put("date", today); put("weight", "73.5"); put("source", 1); put("dirtybit", 1)
        })
        Thread { WeightLogUploader(app.contentResolver).uploadDirtyWeightLogs() }.apply { start() }.join()

        val tracker = StartRoute.open(WeightTrackerActivity.createIntent(app, "dashboard"))
        val list = tracker.findViewById<RecyclerView>(R.id.rvWeightTracker)
        assertTrue(StartRoute.describe(tracker), StartRoute.waitFor(5_000) { rows(list).size == 1 })
        StartRoute.startedIntents()
        rows(list).single().performClick()

        val intent = StartRoute.startedIntents().last()
        assertEquals(ManualWeightLogEntryActivity::class.java.name, intent.component?.className)
        assertEquals(today, intent.getStringExtra("date_string"))
        val entry = StartRoute.open(intent)
        assertEquals("73.5", entry.findViewById<EditText>(R.id.et_weight).text.toString())
    }
}
