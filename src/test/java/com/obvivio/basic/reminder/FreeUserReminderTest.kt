package com.obvivio.basic.reminder

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.reminder.data.model.ReminderWrapper
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import reminders.ReminderScheduler
import session.AppSession

/**
 * A free user's reminders: the signed-in start's reminder refresh stores the no-reminder config (`no_reminder.json`:
 * every category off, its food slots and water window shifted for the user) and runs on to the scheduler's server
 * sync; a monthly weight reminder on the 25th shows that day on the reminders screen's weight row.
 */
@RunWith(RobolectricTestRunner::class)
class FreeUserReminderTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @Before
    @After
    fun logOut() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        AppSession.getInstance().clearSavedReminder() // (its store is process-wide)
    }

    private fun stored() = AppSession.getInstance().reminderJson?.let { Gson().fromJson(it, ReminderWrapper::class.java) }

    private fun signedIn(name: String) {
        ReminderScheduler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "$name-${System.nanoTime()}@example.com", registered = true)
        StartRoute.signedInStart()
        assertTrue(AppSession.getInstance().reminderJson, StartRoute.waitFor { stored()?.reminder?.foodSchedule != null })
    }

    @Test
    fun aFreeUsersStartStoresTheNoReminderConfig() {
        signedIn("free-reminders")
        val schedules = stored()!!.reminder!!
        val categories = listOf(schedules.foodSchedule, schedules.waterSchedule, schedules.walkSchedule,
            schedules.workoutSchedule, schedules.weightSchedule, schedules.resolveHealthSchedule())
        assertTrue(categories.toString(), categories.all { it != null && !it.status })
        assertEquals(ReminderScheduler.offsetForUser(570), (schedules.foodSchedule!!.options!![0].value as Number).toInt())
        assertEquals(ReminderScheduler.offsetForUser(575).toString(), schedules.waterSchedule!!.timeBetween!!.startTime.toString())
    }

    @Test
    fun aMonthlyWeightReminderShowsItsDay() {
        signedIn("weight-day")
        val config = stored()!!
        config.reminder!!.weightSchedule!!.apply {
            status = true
            remindOnce!!.status = false
            options!![0].apply { status = true; value = 25 }
        }
        ReminderUtils.saveReminderConfig(config)

        StartRoute.startedIntents()
        Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/ReminderOptionsActivity"))).setup()
        val screen = StartRoute.open(StartRoute.startedIntents().last())
        val day = app.getString(R.string.remindAtSlotFormat, "25th")
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { day in StartRoute.texts(screen) })
    }
}
