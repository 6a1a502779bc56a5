package com.obvivio.basic.weight_transformation

import android.app.Activity
import android.content.ContentValues
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.persistence.WeightPhotoLogPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.services.WeightLogUploader
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.weight_tracker.domain.WeightApiClient
import com.obvivio.basic.weight_tracker.presenter.activity.AddWeightPhotoLogActivity
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/**
 * A weight log without a photo: the photo's tap in the weight tracker's timeline opens the photo log intro (the first
 * time); its proceed button marks the intro seen and the tracker goes on to the photo log.
 */
@RunWith(RobolectricTestRunner::class)
class WeightPhotoLogIntroTest {

    /** The intro's seen flag is kept by a process-wide instance on the app that made it: made anew on this test's app. */
    @Before
    @After
    fun freshIntroFlag() {
        WeightPhotoLogPreference::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun logOut() {
        ObvivioApp.getInstance().contentResolver.delete(LogProvider.weightLogsUri, null, null)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    /** The timeline rows' [R.id.photoView] views: each position scrolled into view in turn. */
    private fun photos(list: RecyclerView): List<View> {
        val exactly = View.MeasureSpec.EXACTLY
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { position ->
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
            list.layout(0, 0, 1080, 1920)
            list.layoutManager?.findViewByPosition(position)?.findViewById<View>(R.id.photoView)
        }
    }

    @Test
    fun theIntroSeenOpensThePhotoLog() {
        val server = StartRoute.prepare()
        // WeightApiClient keeps its REST services for the process, on the host of the test that made them: made anew.
        for (f in listOf("authorizedService", "authorizedServiceV2"))
            WeightApiClient::class.java.getDeclaredField(f).apply { isAccessible = true }.set(null, null)
        StartRoute.signIn(StartRoute.newUserStart(), server, "weight.photo-${System.nanoTime()}@example.com", registered = true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.contentResolver.delete(LogProvider.weightLogsUri, null, null)
        app.contentResolver.insert(LogProvider.weightLogsUri, ContentValues().apply {
            put("date", ObvivioUtils.getStorageDateFormat().format(Date())); put("weight", "73.5"); put("source", 1); put("dirtybit", 1)
        })
        Thread { WeightLogUploader(app.contentResolver).uploadDirtyWeightLogs() }.apply { start() }.join()
        val tracker = StartRoute.open(WeightTrackerActivity.createIntent(app, "dashboard"))
        val list = tracker.findViewById<RecyclerView>(R.id.rvWeightTracker)
        assertTrue(StartRoute.describe(tracker), StartRoute.waitFor(5_000) { photos(list).size == 1 })
        StartRoute.startedIntents()

        photos(list).single().performClick()
        val introIntent = shadowOf(tracker).nextStartedActivityForResult.intent
        assertEquals(WeightPhotoLogIntroActivity::class.java.name, introIntent.component?.className)
        val intro = Robolectric.buildActivity(WeightPhotoLogIntroActivity::class.java, introIntent).setup().get()
        intro.findViewById<View>(R.id.btn_proceed).performClick()
        assertTrue(intro.isFinishing)
        shadowOf(tracker).receiveResult(introIntent, shadowOf(intro).resultCode, shadowOf(intro).resultIntent)

        assertEquals(Activity.RESULT_OK, shadowOf(intro).resultCode)
        assertTrue(WeightPhotoLogPreference.getInstance().isIntroDone())
        assertEquals(AddWeightPhotoLogActivity::class.java.name, shadowOf(tracker).nextStartedActivity.component?.className)
    }
}
