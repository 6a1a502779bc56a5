package com.obvivio.basic.reminder

import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.reminder.view.activity.ReminderSaveSuccessActivity
import com.obvivio.basic.reminder.view.activity.ReminderViewsActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.AppSession

/**
 * The reminder's save: the food reminder's (reminders screen's food row) action button closes it and opens the saved
 * screen, whose animation plays once and closes it.
 */
@RunWith(RobolectricTestRunner::class)
class ReminderSaveSuccessTest {

    @After
    fun tearDown() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        AppSession.getInstance().clearSavedReminder() // (its store is process-wide)
    }

    @Test
    fun savingAReminderShowsTheSavedAnimationThenCloses() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "reminder-saved-${System.nanoTime()}@example.com", registered = true)
        StartRoute.startedIntents()
        val reminder = StartRoute.open(ReminderViewsActivity.createIntent(app, null).putExtra("view", "food_reminder")) as ReminderViewsActivity
        reminder.binding.actionButton.performClick()
        assertTrue(reminder.isFinishing)
        val saved = StartRoute.startedIntents().last()
        assertEquals(ReminderSaveSuccessActivity::class.java.name, saved.component?.className)

        val success = StartRoute.open(saved)
        val lv = (success as ReminderSaveSuccessActivity).binding.lottieAnimationView
        assertTrue(StartRoute.waitFor { lv.composition != null }) // (the layout's animation)
        // (the window shown as the window manager shows it: Robolectric left this window's app visibility off, which holds the play)
        lv.rootView.parent.let { it.javaClass.getMethod("dispatchAppVisibility", Boolean::class.java).invoke(it, true) }
        assertTrue(StartRoute.waitFor(5_000) { success.isFinishing })
    }
}
