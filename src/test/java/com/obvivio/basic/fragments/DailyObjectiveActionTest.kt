package com.obvivio.basic.fragments

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.budget2.ObjectivesDatabase
import com.google.gson.Gson
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.models.ObjectiveResponse
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The Me tab's daily summary: today's objective stands as a card, and a tap on it opens the objective's action. */
@RunWith(RobolectricTestRunner::class)
class DailyObjectiveActionTest {

    @After
    fun logOut() {
        StartRoute.closeAll()
        ObjectivesDatabase.getInstance(ObvivioApp.getInstance()).resetDatabase()
        newInstall()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun objectiveCardOpensItsAction() {
        val server = StartRoute.prepare()
        newInstall()
        StartRoute.signIn(StartRoute.newUserStart(), server, "objective-${System.nanoTime()}@example.com", registered = true)
        val app = ObvivioApp.getInstance()
        val action = "https://example.com/objectives/walk-r41"
        val today = BaseUtils.getDateString(Calendar.getInstance())
        val objective = Gson().fromJson(
            """{"id":901,"objective_id":901,"header_text":"Walk after lunch r41","date":"$today","is_primary":true,"points":10,"rule_id":0,"primary_action":"$action"}""",
            ObjectiveResponse.Objective::class.java
        )
        ObjectivesDatabase.getInstance(app).saveObjectives(listOf(objective))

        StartRoute.startedIntents()
        StartRoute.open(Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/MeTabActivity")).setClass(app, ActivityUrlHandler::class.java))
        val meTab = StartRoute.open(StartRoute.startedIntents().last())
        assertTrue(StartRoute.describe(meTab), StartRoute.waitFor { "Walk after lunch r41" in StartRoute.texts(meTab) })

        val views = ArrayList<View>().also { meTab.window.decorView.findViewsWithText(it, "Walk after lunch r41", View.FIND_VIEWS_WITH_TEXT) }
        var card: View = views.first { it is TextView }
        while (card.id != R.id.cv_objective) card = card.parent as View
        StartRoute.startedIntents()
        card.performClick()
        val opened = StartRoute.startedIntents()
        assertTrue(opened.toString(), opened.any { intent ->
            intent.dataString == action || intent.extras?.keySet()?.any { intent.extras?.get(it)?.toString() == action } == true
        })
    }

    @Test
    fun headerCountsTheCompletedObjectives() {
        val server = StartRoute.prepare()
        newInstall()
        StartRoute.signIn(StartRoute.newUserStart(), server, "objective-${System.nanoTime()}@example.com", registered = true)
        val app = ObvivioApp.getInstance()
        val today = BaseUtils.getDateString(Calendar.getInstance())
        val objectives = listOf(""""id":911,"objective_id":911,"points":10,"completed_at":"$today 09:00:00"""", """"id":912,"objective_id":912,"points":15""")
            .map { Gson().fromJson("""{$it,"header_text":"Objective r75","date":"$today","is_primary":true,"rule_id":0}""", ObjectiveResponse.Objective::class.java) }
        ObjectivesDatabase.getInstance(app).saveObjectives(objectives)

        StartRoute.startedIntents()
        StartRoute.open(Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/MeTabActivity")).setClass(app, ActivityUrlHandler::class.java))
        val meTab = StartRoute.open(StartRoute.startedIntents().last())
        // One of the two objectives is completed: the header's count is 1, not the objectives' points (25).
        assertTrue(StartRoute.describe(meTab), StartRoute.waitFor {
            StartRoute.texts(meTab).any { it.startsWith("Points and objectives count ") && it.endsWith(" 1") }
        })
    }

    /**
     * The install's sync times, the objectives sync and the objectives database (on an earlier test's app, whose files
     * its reads on the loader's thread no longer find) are kept for the process; made anew as on a new install.
     */
    private fun newInstall() {
        (ObjectivesDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null) as? ObjectivesDatabase)?.close()
        for (singleton in listOf(com.obvivio.base.persistence.LastSyncPreference::class.java, app.sync2.ObjectivesSyncController::class.java,
                ObjectivesDatabase::class.java))
            singleton.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
