package com.obvivio.basic.weight_tracker

import android.content.ContentValues
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.MultipleImagePreviewActivity
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A weight log's photo in the tracker's timeline opens the photo viewer on that day's photo, among the logged photos. */
@RunWith(RobolectricTestRunner::class)
class WeightPhotoPreviewTest {

    @After
    fun logOut() {
        StartRoute.closeAll()
        noWeightLogs()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    /** The weight log store is process-wide (an earlier test's logs stay in it): emptied as on a new install. */
    private fun noWeightLogs() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().contentResolver.delete(LogProvider.weightLogsUri, null, null)
    }

    @Test
    fun aTimelinePhotoOpensTheViewerOnItsDay() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "weight.photo-${System.nanoTime()}@example.com", registered = true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        noWeightLogs()
        for ((date, weight) in listOf("2026-01-05" to "74.0", "2026-01-12" to "73.5", "2026-01-19" to "73.0")) {
            app.contentResolver.insert(LogProvider.weightLogsUri, ContentValues().apply {
                put("date", date); put("weight", weight); put("source", 1); put("image_url", "https://example.com/$date.jpg")
            })
        }

        val tracker = StartRoute.open(WeightTrackerActivity.createIntent(app, "dashboard")) as WeightTrackerActivity
        StartRoute.startedIntents()
        tracker.onTimelinePhotoClick("https://example.com/2026-01-12.jpg", "2026-01-12")
        val intent = StartRoute.startedIntents().single()
        assertEquals(MultipleImagePreviewActivity::class.java.name, intent.component?.className)
        val viewer = StartRoute.open(intent)

        // The photos newest first: the 12th is the second page.
        val pager = viewer.findViewById<ViewPager>(R.id.pager)
        assertTrue(StartRoute.describe(viewer), StartRoute.waitFor(5_000) { pager.adapter?.count == 3 })
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun aChangedWeightShowsOnEveryPageAfterTheViewerResumes() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "weight.swap-${System.nanoTime()}@example.com", registered = true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        noWeightLogs()
        for (date in listOf("2026-01-05", "2026-01-12", "2026-01-19")) {
            app.contentResolver.insert(LogProvider.weightLogsUri, ContentValues().apply {
                put("date", date); put("weight", "74.0"); put("source", 1); put("image_url", "https://example.com/$date.jpg")
            })
        }
        val intent = Intent(app, MultipleImagePreviewActivity::class.java).putExtra("date", "2026-01-12")
        val controller = Robolectric.buildActivity(MultipleImagePreviewActivity::class.java, intent).setup()
        try {
            val viewer = controller.get()
            // The middle page is shown, so all three pages are built.
            assertTrue(StartRoute.describe(viewer), StartRoute.waitFor(5_000) { StartRoute.texts(viewer).count { it.contains("74.0") } == 3 })

            app.contentResolver.update(LogProvider.weightLogsUri, ContentValues().apply { put("weight", "71.0") }, null, null)
            controller.pause().resume()
            val rebuilt = StartRoute.waitFor(3_000) { StartRoute.texts(viewer).count { it.contains("71.0") } == 3 }
            assertTrue(StartRoute.describe(viewer), rebuilt)
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
