package com.obvivio.lordevel.presentation.activities

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.UiState
import com.obvivio.lordevel.presentation.viewmodels.IFStartEndViewModel
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import app.fasting.data.UserFastingPlan
import com.obvivio.lordevel.data.local.IFDatabase

/**
 * Intermittent fasting's start/end screen, from the fasting sticky notification: with a 16:8 plan (as the IF setup
 * stores it) and no fast logged, it offers the fast's start time; without a plan it says so and closes.
 */
@RunWith(RobolectricTestRunner::class)
class IFStartEndActivityTest {

    /** The IF database outlives a test (one instance per process): each test starts and ends without a plan, as at logout. */
    @Before
    @After
    fun clearFastingData() {
        kotlin.concurrent.thread { IFDatabase.clearDatabase(ApplicationProvider.getApplicationContext()) }.join()
    }

    @Test
    fun withNoFastRunningTheScreenOffersTheStartTime() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "fasting@example.com", registered = true)

        // A 16:8 plan since yesterday whose last fast ended today, up to 4 hours ago (minutes of the day; at midnight
        // at the latest, so that it ended today), and whose next fast begins 8 hours after that: now is in its eating
        // window at any time of day.
        val yesterday = java.util.Date(System.currentTimeMillis() - 86_400_000L)
        val now = java.util.Calendar.getInstance()
        val nowMinute = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE)
        val fastEnd = maxOf(0, nowMinute - 4 * 60)
        val fastStart = (fastEnd + 8 * 60) % (24 * 60)
        // (off the main thread, as Room requires)
        kotlin.concurrent.thread {
            IFDatabase.getDatabase(app).userFastingPlanDao().insert(UserFastingPlan(1L, 16, 8, yesterday, null, fastStart, fastEnd))
        }.join()

        // The sticky notification's tab intent (IFNotificationUtils).
        val intent = IFStartEndActivity.createIntent(app).putExtra("is_sticky", true)
        val activity = Robolectric.buildActivity(IFStartEndActivity::class.java, intent).setup().get()
        // The screen's state: the fast to start (its start time row is the one shown).
        val viewModel = ViewModelProvider(activity)[IFStartEndViewModel::class.java]
        StartRoute.waitFor(10_000) { viewModel.uiState.value is UiState.Success }

        assertFalse(activity.isFinishing)
        val shown = viewModel.uiState.value
        assertTrue(shown.toString(), shown is UiState.Success && shown.data.isStartFastFlow)
    }

    @Test
    fun withoutAFastingPlanTheScreenSaysSoAndCloses() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "no.fasting.plan@example.com", registered = true)

        val activity = Robolectric.buildActivity(IFStartEndActivity::class.java, IFStartEndActivity.createIntent(app)).setup().get()
        StartRoute.waitFor(10_000) { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.errorMessage), ShadowToast.getTextOfLatestToast())
    }
}
