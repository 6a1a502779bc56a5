package com.obvivio.basic.activities

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.stepstrack.StepsSummaryActivity
import com.obvivio.basic.watertrack.BriroRaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Part 4's app shell screens: the track details router, the share trampoline, the weight goal success screen, the PDF viewer. */
@RunWith(RobolectricTestRunner::class)
class AppShellScreensTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @Before
    fun signIn() {
        StartRoute.prepare()
        app.getProfile().setApiKey("key").commit()
        StartRoute.startedIntents()
    }

    @After
    fun signOut() {
        app.getProfile().setApiKey(null).commit()
    }

    private fun nextStarted(activity: android.app.Activity): Intent? =
        shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    @Test
    fun trackDetailsOpensTheSummaryOfItsTypeAndCloses() {
        val water = Robolectric.buildActivity(TrackDetailsActivity::class.java,
            Intent(app, TrackDetailsActivity::class.java).putExtra("type", "Water")).setup().get()
        assertTrue(water.isFinishing)
        assertEquals(BriroRaActivity::class.java.name, nextStarted(water)?.component?.className)

        val steps = Robolectric.buildActivity(TrackDetailsActivity::class.java,
            Intent(app, TrackDetailsActivity::class.java).putExtra("track_type", 2)).setup().get()
        assertEquals(StepsSummaryActivity::class.java.name, nextStarted(steps)?.component?.className)
    }

    @Test
    fun trackDetailsOfAnUnknownTypeOpensNothing() {
        val unknown = Robolectric.buildActivity(TrackDetailsActivity::class.java,
            Intent(app, TrackDetailsActivity::class.java).putExtra("type", "sleep")).setup().get()
        assertTrue(unknown.isFinishing)
        assertNull(nextStarted(unknown))
    }

    @Test
    fun shareSendsHeaderSummaryAndLinkThroughTheChooser() {
        val share = Robolectric.buildActivity(ShareActivity::class.java,
            Intent(app, ShareActivity::class.java)
                .putExtra("header", "My week")
                .putExtra("summary", "")
                .putExtra("link", "https://example.org/x")).setup().get()
        assertTrue(share.isFinishing)
        val chooser = nextStarted(share)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("My week\nhttps://example.org/x", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun weightGoalSuccessShowsTheNewBudgetsAgainstTheOldOnes() {
        val profile = app.profile
        profile.setWeightGoalStartDate("2026-01-01").setWeightGoalTargetDate("2026-06-01").commit()
        profile.setStartWeight(80f).setTargetWeight(70f).commit()
        val budget = Math.round(profile.defaultBudgetKcalRounded).toInt()

        val screen = Robolectric.buildActivity(SetWeightGoalSuccessActivity::class.java,
            Intent(app, SetWeightGoalSuccessActivity::class.java).putExtra("initial_food_calorie", budget + 150))
            .setup().get()

        val eaten = screen.findViewById<android.view.View>(R.id.eatenCardId)
        assertEquals(screen.getString(R.string.cur_cal_value_fmt, budget.toString()),
            eaten.findViewById<TextView>(R.id.caloriesValueId).text.toString())
        assertEquals(screen.getString(R.string.cur_cal_value_fmt, "150"),
            eaten.findViewById<TextView>(R.id.diffViewId).text.toString())
    }

    @Test
    fun pdfViewerWithoutAFileClosesWithAnError() {
        val viewer = Robolectric.buildActivity(PdfViewerActivity::class.java,
            Intent(app, PdfViewerActivity::class.java)).setup().get()
        assertTrue(viewer.isFinishing)
        assertNotNull(ShadowToast.getTextOfLatestToast())
    }
}
