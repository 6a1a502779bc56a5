package com.obvivio.basic.watertrack

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.WaterTrackActivity
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The water tracker's change-goal opens the goal editor; a new goal is saved on the server and the tracker shows it. */
@RunWith(RobolectricTestRunner::class)
class WaterGoalEditTest {

    @After
    fun logOut() {
        // The budgets database and its sync token are the process's: the next test's user starts without this goal.
        Thread { UserDatabase.clearAll() }.apply { start() }.join()
        HmePref.getInstance().setUserBudgetLastSyncToken(0)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aNewGoalIsSavedAndShownOnTheTracker() {
        val server = StartRoute.prepare()
        val email = "water-goal-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        StartRoute.startedIntents()

        // The app's water shortcut hands over to the water tracker.
        StartRoute.open(WaterTrackActivity.createIntent(app))
        val tracker = StartRoute.open(StartRoute.startedIntents().last())
        val progress = tracker.findViewById<TextView>(R.id.progress_row_tv_goal_progress)
        assertTrue(StartRoute.waitFor { progress.text.startsWith("0 ") })

        tracker.findViewById<View>(R.id.progress_row_btn_change_goal).performClick()
        val intent = StartRoute.startedIntents().last()
        assertEquals(WaterGoalEditActivity::class.java.name, intent.component?.className)
        val editor = StartRoute.open(intent)
        editor.findViewById<View>(R.id.cl_value_changer).findViewById<EditText>(R.id.searchInput).setText("12")
        editor.findViewById<View>(R.id.btn_action).performClick()

        // The editor closes once the goal is saved and the budgets are synced again.
        assertTrue(StartRoute.waitFor { editor.isFinishing })
        val stored = server.store.findUser(email)!!.profile.getAsJsonObject("water_tracking")
        assertEquals(12 * 250, stored.get("goal").asInt)
        assertTrue(StartRoute.waitFor { progress.text.endsWith(" 12") })
    }
}
