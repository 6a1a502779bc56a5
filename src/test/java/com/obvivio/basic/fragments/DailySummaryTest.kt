package com.obvivio.basic.fragments

import android.content.Intent
import android.net.Uri
import android.view.View
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Me tab's daily summary: today's objectives not synced yet, the card's sync asks the server, which sets none for the user: the no-objectives card. */
@RunWith(RobolectricTestRunner::class)
class DailySummaryTest {

    @After
    fun logOut() {
        StartRoute.closeAll()
        newInstall()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun todayWithoutObjectivesShowsTheEmptyCard() {
        val server = StartRoute.prepare()
        newInstall()
        StartRoute.signIn(StartRoute.newUserStart(), server, "daily-summary-${System.nanoTime()}@example.com", registered = true)
        val app = ObvivioApp.getInstance()
        StartRoute.startedIntents()
        StartRoute.open(Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/MeTabActivity")).setClass(app, ActivityUrlHandler::class.java))
        val meTab = StartRoute.open(StartRoute.startedIntents().last())
        // Today's objectives were never synced on this install: the card offers the sync.
        assertTrue(StartRoute.describe(meTab), StartRoute.waitFor { StartRoute.texts(meTab).contains(app.getString(R.string.objectives_not_synced_title)) })
        meTab.findViewById<View>(R.id.btn_status_action).performClick()
        assertTrue(StartRoute.describe(meTab), StartRoute.waitFor { StartRoute.texts(meTab).contains(app.getString(R.string.no_objectives_title)) })
    }

    /**
     * The install's sync times and the objectives sync are kept for the process: an earlier test's objectives sync
     * (today's) or its unanswered one would be this one's; made anew as on a new install.
     */
    private fun newInstall() {
        for (singleton in listOf(com.obvivio.base.persistence.LastSyncPreference::class.java, app.sync2.ObjectivesSyncController::class.java))
            singleton.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
