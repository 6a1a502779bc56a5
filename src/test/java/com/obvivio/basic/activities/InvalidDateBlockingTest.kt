package com.obvivio.basic.activities

import android.provider.Settings
import android.widget.Button
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.helpers.AppLaunchLibsHandler
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.ProfileExtrasHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * With the server's time-change blocking on, a signed-in user whose device clock is two hours off the server's time
 * is sent from the screen they open to the invalid date screen, which stays while the clock is off.
 */
@RunWith(RobolectricTestRunner::class)
class InvalidDateBlockingTest {

    @After
    fun reset() {
        StartRoute.closeAll()
        HmePref.getInstance().clearServerTimes()
        ProfileExtrasPref.getInstance().clear()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aDeviceClockOffTheServersOpensTheBlockingScreen() {
        val server = StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        com.obvivio.basic.rest.User::class.java.getDeclaredField("mApiService").apply { isAccessible = true }.set(null, null)
        // The activity callbacks that check the date are registered by the app's library starter, kept for the process
        // with the first test's app (as LowStorageWarningTest): this app gets its own, as a new process would.
        val starter = AppLaunchLibsHandler::class.java.getDeclaredField("instance").apply { isAccessible = true }
        val kept = starter.get(null)?.let { h -> h.javaClass.getDeclaredField("app").apply { isAccessible = true }.get(h) }
        if (kept !== app) {
            starter.set(null, null)
            app.appHelper = AppLaunchLibsHandler.create(app)
            app.registerActivityLifecycleCallbacks(app.activityCallbacks)
        }
        val email = "invalid-date-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        server.store.findUser(email)!!.extras.apply { // the profile extras as the server keeps them, blocking on
            add("all_info", JsonParser.parseString("""{"allergies": [], "cuisines": [], "diet_preference": [], "primary_goals": [],
                "medical_conditions": [], "medical_conditions_info": []}"""))
            add("data", JsonParser.parseString("""{"show_rewards_and_winners": false, "show_healthy_suggestions": false,
                "can_create_team": false, "config": {"is_time_change_blocking_enabled": true}}"""))
        }
        ProfileExtrasHelper.fetchProfileExtrasAsync()
        assertTrue(StartRoute.waitFor(10_000) { ProfileExtrasPref.getInstance().isTimeChangeBlockingEnabled })
        // the server's time just read (the clock stands still here), two hours behind the device's clock
        HmePref.getInstance().setServerTime(System.currentTimeMillis() - 2 * 60 * 60 * 1000)
        HmePref.getInstance().setServerApiElapsedTime(SystemClock.elapsedRealtime())
        StartRoute.startedIntents()

        val opened = Robolectric.buildActivity(ReminderTroubleShootingActivity::class.java).setup().get()
        assertTrue(opened.isFinishing)
        val blocking = StartRoute.startedIntents().lastOrNull { it.component?.className == InvalidDateBlockingActivity::class.java.name }
        assertNotNull(blocking)
        val screen = Robolectric.buildActivity(InvalidDateBlockingActivity::class.java, blocking).setup().get()
        assertFalse(screen.isFinishing)

        screen.findViewById<Button>(R.id.positive_button).performClick()
        assertEquals(Settings.ACTION_DATE_SETTINGS, StartRoute.startedIntents().lastOrNull()?.action)
    }

    @Test
    fun theServersTimeIsCarriedForwardByTheBootClockSinceItWasRead() {
        StartRoute.prepare()
        val now = System.currentTimeMillis()
        // read a minute ago by the boot clock (10 s then, 70 s now): a device clock that kept time is valid, one two hours
        // ahead of the server's is not
        assertFalse(AppUtils.isDeviceDateTimeInvalid(now - 60_000, 70_000, 10_000, now))
        assertTrue(AppUtils.isDeviceDateTimeInvalid(now - 60_000 - 2 * 60 * 60 * 1000, 70_000, 10_000, now))
    }
}
