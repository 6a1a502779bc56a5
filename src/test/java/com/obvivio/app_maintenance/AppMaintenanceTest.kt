package com.obvivio.app_maintenance

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.persistence.ApiResponsePreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import stubs.backend.LocalBackend

/**
 * After more than three maintenance answers from the server the maintenance screen opens and shows the server's
 * details of the maintenance; without them (none stored: the server answers 404) its view model settles on the error
 * state, which the screen draws as the bundled notice.
 */
@RunWith(RobolectricTestRunner::class)
class AppMaintenanceTest {
    /**
     * The maintenance count lives in a process-wide preference: start from no count. The count is the one the check
     * reads (`basic.persistence.ApiResponsePreference`, its own instance: when an earlier test made the two
     * instances for different application objects, they hold different stores). The REST host is the local
     * stand-in that every test shares (the Retrofit clients keep the first host they are built with), which answers
     * the maintenance details only while one is stored.
     */
    @Before
    fun noCount() {
        server = StartRoute.prepare()
        ApiResponsePreference.getInstance().resetServerMaintenanceCount()
    }

    private lateinit var server: LocalBackend

    /**
     * Lets the app's own requests (its start-up, the signed-in profile's syncs) finish first: every successful
     * answer resets the maintenance count. Waits until the stand-in server has had no new request for 1.5 s.
     */
    private fun settle() {
        var size = -1
        var quietSince = 0L
        StartRoute.waitFor(15_000) {
            val now = server.log.size
            if (now != size) {
                size = now
                quietSince = System.currentTimeMillis()
            }
            System.currentTimeMillis() - quietSince > 1_500
        }
    }

    /**
     * Counts [n] maintenance answers as the app's API hook does. A successful answer to any of the app's own
     * requests, which may arrive at any moment, resets the count: count again until it holds.
     */
    private fun countTo(n: Int) {
        val prefs = ApiResponsePreference.getInstance()
        for (attempt in 1..20) {
            prefs.resetServerMaintenanceCount()
            repeat(n) { prefs.incrementServerMaintenanceCount() }
            if (prefs.serverMaintenanceCount == n) return
            Thread.sleep(50)
        }
    }

    private var notice: ActivityController<AppMaintenanceActivity>? = null

    /** Later tests start signed out, with no count. */
    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
        ApiResponsePreference.getInstance().resetServerMaintenanceCount()
        server.store.setting("maintenance_ongoing").entrySet().clear() // (the stand-in outlives the test)
        // Close the notice and run its last Compose frame: a frame still pending when Robolectric resets the main
        // looper stays marked as scheduled in Compose's process-wide AndroidUiDispatcher, and no later screen recomposes.
        notice?.close()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun repeatedMaintenanceAnswersOpenTheNotice() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        settle()
        countTo(3)
        AppUtils.checkAndShowServerMaintenanceScreen(host)
        assertEquals(null, shadowOf(host).nextStartedActivity)

        countTo(4)
        AppUtils.checkAndShowServerMaintenanceScreen(host)
        val next = shadowOf(host).nextStartedActivity
        assertEquals(AppMaintenanceActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(AppMaintenanceActivity::class.java, next).setup().also { notice = it }.get()
        val model = ViewModelProvider(screen)[AppMaintenanceViewModel::class.java]
        StartRoute.waitFor(20_000) { model.uiState.value != MaintenanceState.Loading }
        assertEquals(MaintenanceState.Error, model.uiState.value)
    }

    @Test
    fun theServersDetailsAreShown() {
        server.store.setting("maintenance_ongoing").apply {
            addProperty("title", "Upgrading our servers")
            addProperty("description", "Logging is paused for a while.")
            addProperty("eta_text", "Back by 6 PM")
            addProperty("cta_text", "Close the app")
        }
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey("key").commit()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        settle()
        countTo(4)
        AppUtils.checkAndShowServerMaintenanceScreen(host)

        val screen = Robolectric.buildActivity(AppMaintenanceActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().also { notice = it }.get()
        val model = ViewModelProvider(screen)[AppMaintenanceViewModel::class.java]
        StartRoute.waitFor(20_000) { model.uiState.value != MaintenanceState.Loading }
        StartRoute.waitFor(2_000) { false }
        val shown = StartRoute.describe(screen)
        for (text in listOf("Upgrading our servers", "Logging is paused for a while.", "Back by 6 PM", "Close the app"))
            assertTrue(shown, shown.contains(text))
    }
}
