package com.obvivio.lordevel.presentation.activities

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.fasting.data.UserCustomFastingLog
import app.fasting.data.UserFastingPlan
import com.google.gson.JsonParser
import com.obvivio.base.UiState
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.lordevel.data.local.IFDatabase
import com.obvivio.lordevel.presentation.activities.IFSettingsSetupTest.Companion.click
import com.obvivio.lordevel.presentation.viewmodels.IFStartEndViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.LocalBackend

/**
 * Ending a fast from the IF home: in the fasting window of a 16:8 plan the home's timer card offers "End Fast"; it
 * opens the start/end screen, whose button saves the fast, from its start to now, as a custom fasting log (still to
 * be synced) and closes; back on the home the timer card offers to start the next fast.
 */
@RunWith(RobolectricTestRunner::class)
class IFHomeEndFastTest {

    /** The IF database is one instance per process: each test starts and ends without a plan, as at logout. */
    @Before
    @After
    fun clearFastingData() {
        kotlin.concurrent.thread { IFDatabase.clearDatabase(ApplicationProvider.getApplicationContext()) }.join()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        LocalBackend.shared().store.setting("if_home").remove("sections") // (the stand-in outlives the test)
        CalendarSingleton.reset() // (the diary date is process-wide: today, as at the app's start)
    }

    @Test
    fun theTimerCardsEndFastSavesTheFastAndTheHomeOffersTheNext() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = signInFasting()
        server.store.setting("if_home").add("sections",
            JsonParser.parseString("""[{"title": "Your fast", "cards": [{"type": "timer"}]}]"""))
        val database = IFDatabase.getDatabase(app)

        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/IFHomeActivity"))).setup().get()
        val homeIntent = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        val homeController = Robolectric.buildActivity(IFHomeActivity::class.java, homeIntent).setup()
        val home = homeController.get()
        assertTrue(StartRoute.describe(home), StartRoute.waitFor(10_000) { StartRoute.texts(home).contains("End Fast") })
        assertTrue(StartRoute.texts(home).contains(app.getString(R.string.timer_title_fasting)))
        val ended = System.currentTimeMillis()
        assertTrue(click(home, "End Fast"))
        homeController.pause().stop()

        val startEnd = StartRoute.open(StartRoute.startedIntents().last()) as IFStartEndActivity
        val state = ViewModelProvider(startEnd)[IFStartEndViewModel::class.java].uiState
        assertTrue(StartRoute.waitFor(10_000) { (state.value as? UiState.Success)?.data?.isStartFastFlow == false })
        assertTrue(StartRoute.describe(startEnd), StartRoute.waitFor(10_000) { click(startEnd, app.getString(R.string.endFastLabel)) })
        assertTrue(StartRoute.waitFor(10_000) { startEnd.isFinishing })
        assertEquals(app.getString(R.string.ctaSuccessMessage), ShadowToast.getTextOfLatestToast())

        // The fast stored: from the plan's start, 4 hours back, to when it was ended.
        val log = runBlocking { database.customFastingLogDao().findBySyncState(false) }.single()
        assertTrue(log.endedAt in ended..System.currentTimeMillis())
        assertTrue((log.endedAt - log.startedAt) / 60_000 in 240L..241L)

        // Back on the home (it loads again as it comes to the front): the fast is over, the next can start.
        homeController.restart().resume()
        assertTrue(StartRoute.describe(home), StartRoute.waitFor(10_000) { StartRoute.texts(home).contains("Start Fast") })
        assertTrue(StartRoute.texts(home).contains(app.getString(R.string.timer_title_idle)))
    }

    /** The end of a fast can't lie ahead: an end moved to tomorrow (its date, then its time) is refused. */
    @Test
    fun anEndTimeLaterThanNowIsRefused() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        signInFasting()
        val startEnd = Robolectric.buildActivity(IFStartEndActivity::class.java, IFStartEndActivity.createIntent(app)).setup().get()
        val viewModel = ViewModelProvider(startEnd)[IFStartEndViewModel::class.java]
        assertTrue(StartRoute.waitFor(10_000) { (viewModel.uiState.value as? UiState.Success)?.data?.isStartFastFlow == false })

        val tomorrow = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DATE, 1) }
        viewModel.setStartEndDateUpdated(false, tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH),
            tomorrow.get(java.util.Calendar.DAY_OF_MONTH))
        StartRoute.waitFor(1_000) { false }
        viewModel.setStartEndTimeUpdated(false, tomorrow.get(java.util.Calendar.HOUR_OF_DAY), tomorrow.get(java.util.Calendar.MINUTE))
        assertTrue(StartRoute.waitFor(5_000) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.endTimeInFuture) })
    }

    /** A fast started in the app (a custom log, here 4 hours ago and due to end later today) is ended in that log. */
    @Test
    fun endingAFastStartedInTheAppEndsItsLog() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        signInFasting()
        val dueEnd = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DATE, 1); set(java.util.Calendar.HOUR_OF_DAY, 0)
            set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0) }.timeInMillis - 2
        val started = UserCustomFastingLog(userFastingPlanId = 1L, startedAt = System.currentTimeMillis() - 4 * 3_600_000L, endedAt = dueEnd)
        val database = IFDatabase.getDatabase(app)
        kotlin.concurrent.thread { database.customFastingLogDao().insert(started) }.join()

        val startEnd = Robolectric.buildActivity(IFStartEndActivity::class.java, IFStartEndActivity.createIntent(app)).setup().get()
        val state = ViewModelProvider(startEnd)[IFStartEndViewModel::class.java].uiState
        assertTrue(StartRoute.waitFor(10_000) { (state.value as? UiState.Success)?.data?.isStartFastFlow == false })
        assertTrue(StartRoute.waitFor(10_000) { click(startEnd, app.getString(R.string.endFastLabel)) })
        assertTrue(StartRoute.waitFor(10_000) { startEnd.isFinishing })

        val log = runBlocking { database.customFastingLogDao().findBySyncState(false) }.single()
        assertEquals(started.id, log.id)
        assertEquals(started.startedAt, log.startedAt)
        assertTrue(log.endedAt <= System.currentTimeMillis())
    }

    /** Signs a user in with a 16:8 plan whose fast began 4 hours ago (minutes of the day): now is in its fasting window. */
    private fun signInFasting(): LocalBackend {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "if-end-${System.nanoTime()}@example.com", registered = true)
        val now = java.util.Calendar.getInstance()
        val fastStart = (now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE) + 20 * 60) % (24 * 60)
        val yesterday = java.util.Date(System.currentTimeMillis() - 86_400_000L)
        kotlin.concurrent.thread {
            IFDatabase.getDatabase(ApplicationProvider.getApplicationContext()).userFastingPlanDao()
                .insert(UserFastingPlan(1L, 16, 8, yesterday, null, fastStart, (fastStart + 16 * 60) % (24 * 60)))
        }.join()
        return server
    }
}
