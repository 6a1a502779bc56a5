package com.obvivio.lordevel.presentation.activities

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.fasting.data.UserFastingPlan
import com.google.gson.JsonParser
import com.obvivio.base.UiState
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
 * Starting a fast from the IF home: in the eating window of a 16:8 plan the home's timer card offers "Start Fast";
 * it opens the start/end screen, whose button saves the fast as a custom fasting log (still to be synced) and closes.
 */
@RunWith(RobolectricTestRunner::class)
class IFHomeStartFastTest {

    /** The IF database is one instance per process: each test starts and ends without a plan, as at logout. */
    @Before
    @After
    fun clearFastingData() {
        kotlin.concurrent.thread { IFDatabase.clearDatabase(ApplicationProvider.getApplicationContext()) }.join()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        LocalBackend.shared().store.setting("if_home").remove("sections") // (the stand-in outlives the test)
    }

    @Test
    fun theTimerCardsStartFastSavesTheFast() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "if-start-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("if_home").add("sections",
            JsonParser.parseString("""[{"title": "Your fast", "cards": [{"type": "timer"}]}]"""))
        // A 16:8 plan whose last fast ended up to 4 hours ago, today (as in IFStartEndActivityTest): now is in its eating window.
        val now = java.util.Calendar.getInstance()
        val fastEnd = maxOf(0, now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE) - 4 * 60)
        val yesterday = java.util.Date(System.currentTimeMillis() - 86_400_000L)
        val database = IFDatabase.getDatabase(app)
        kotlin.concurrent.thread {
            database.userFastingPlanDao().insert(UserFastingPlan(1L, 16, 8, yesterday, null, (fastEnd + 8 * 60) % (24 * 60), fastEnd))
        }.join()

        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/IFHomeActivity"))).setup().get()
        val home = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
        assertTrue(StartRoute.describe(home), StartRoute.waitFor(10_000) { StartRoute.texts(home).contains("Start Fast") })
        assertTrue(click(home, "Start Fast"))

        val startEnd = StartRoute.open(StartRoute.startedIntents().last()) as IFStartEndActivity
        val state = ViewModelProvider(startEnd)[IFStartEndViewModel::class.java].uiState
        assertTrue(StartRoute.waitFor(10_000) { (state.value as? UiState.Success)?.data?.isStartFastFlow == true })
        assertTrue(StartRoute.describe(startEnd), StartRoute.waitFor(10_000) { click(startEnd, app.getString(R.string.startFastLabel)) })
        assertTrue(StartRoute.waitFor(10_000) { startEnd.isFinishing })

        assertEquals(app.getString(R.string.ctaSuccessMessage), ShadowToast.getTextOfLatestToast())
        val logs = runBlocking { database.customFastingLogDao().findBySyncState(false) }
        assertEquals(1, logs.size)
        assertTrue(logs.single().startedAt <= System.currentTimeMillis())
    }
}
