package com.obvivio.basic.dashboard.new_gen

import app.alarm.PingAlarms
import app.alarm.ReminderPingAlarms
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.LocalUtils
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Opening the new-gen home runs its start-up steps: the reminder alarms, the first run's database update and a corporate member's challenge sync. */
@RunWith(RobolectricTestRunner::class)
class NewGenHomeStartupTest {

    @After
    fun signOut() {
        ObvivioApp.getInstance().getProfile().setApiKey(null).commit()
    }

    @Test
    fun homeStartRunsItsStartupSteps() {
        val server = StartRoute.prepare()
        val user = server.store.createUser("newgenstart-${System.nanoTime()}@example.com", "secret")
        user.profile.addProperty("corporate_id", 7)
        val app = ObvivioApp.getInstance()
        app.getProfile().setApiKey(user.apiKey).setCorporateId(7).commit()
        HmePref.getInstance().setReminderConfig(true)
        LocalUtils.getInstance().setDashboardFirstShown(false)

        Robolectric.buildActivity(NewGenHomeActivity::class.java).setup()

        assertTrue(PingAlarms.isScheduled(app))
        assertTrue(ReminderPingAlarms.isScheduled(app))
        assertTrue(StartRoute.waitFor { LocalUtils.getInstance().isDashboardAlreadyShown() })
        assertTrue(server.log.toString(), StartRoute.waitFor { server.log.any { "challenge" in it } })
    }
}
