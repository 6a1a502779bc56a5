package com.obvivio.basic.gratification

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.budget2.WaterLogDatabase
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.WaterTrackActivity
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.BudgetCompletionPreference
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.BudgetCompletionUtil
import com.obvivio.basic.utils.WaterLogUtils
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend
import java.util.Date

/**
 * With the server's app config turning budget messages on, the dashboard's start stores it and the water message
 * templates; the glass that reaches the day's water goal in the water tracker opens the reward screen, which shows
 * the template's title and its message filled with the glasses drunk and the goal, once a day.
 */
@RunWith(RobolectricTestRunner::class)
class WaterGoalGratificationTest {

    @Before
    @After
    fun clear() {
        val store = LocalBackend.shared().store
        store.setting("app_config").remove("budget_message_enabled")
        store.setting("budget_messages").remove("templates")
        // The app config, the templates, today's completion, the water check's flag and the water log are the process's.
        AppConfigPreference.getInstance().clear()
        AppConfigPreference.getInstance().applyChanges()
        BudgetCompletionPreference.getInstance().clear()
        BudgetCompletionPreference.getInstance().applyChanges()
        BudgetCompletionUtil.shouldAllowWaterDialogToShow = true
        WaterLogDatabase.getInstance(ObvivioApp.getInstance()).clear()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theGlassReachingTheGoalOpensTheRewardScreen() {
        val server = StartRoute.prepare()
        server.store.setting("app_config").addProperty("budget_message_enabled", true)
        server.store.setting("budget_messages").add("templates", JsonParser.parseString(
            """[{"activity": "water", "budget_info": [{"title": "Hydrated!", "message": "%s of %s glasses today",
            "params": ["water_consumed", "water_goal"]}]}]"""))
        StartRoute.signIn(StartRoute.newUserStart(), server, "water-reward-${System.nanoTime()}@example.com", registered = true)
        StartRoute.signedInStart()
        assertTrue(StartRoute.waitFor { AppConfigPreference.shouldShowDialogOrCallBudget() })
        assertTrue(StartRoute.waitFor { BudgetCompletionUtil.getBudgetCompletionInfo("water") != null })
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        StartRoute.startedIntents()

        StartRoute.open(WaterTrackActivity.createIntent(app))
        val tracker = StartRoute.open(StartRoute.startedIntents().last())
        val glasses = WaterLogUtils.getUserWaterGoal(Date()) / 250
        for (glass in 1 until glasses) {
            tracker.findViewById<View>(R.id.image_button_second).performClick()
            assertTrue(StartRoute.waitFor { WaterLogUtils.getWaterLogged(Date()) == glass * 250 })
            StartRoute.waitFor(500) { false }
        }
        assertTrue(StartRoute.startedIntents().none { it.component?.className == GratificationActivity::class.java.name })

        tracker.findViewById<View>(R.id.image_button_second).performClick()
        var reward: android.content.Intent? = null
        assertTrue(StartRoute.waitFor {
            reward = StartRoute.startedIntents().lastOrNull { it.component?.className == GratificationActivity::class.java.name } ?: reward
            reward != null
        })
        val screen = StartRoute.open(reward!!)
        assertEquals("Hydrated!", screen.findViewById<TextView>(R.id.resIdFooter).text.toString())
        assertEquals("$glasses.0 of $glasses.0 glasses today", screen.findViewById<TextView>(R.id.resIdBody).text.toString())
        // Shown once a day: opened again, it closes.
        assertTrue(StartRoute.open(reward!!).isFinishing)
    }
}
