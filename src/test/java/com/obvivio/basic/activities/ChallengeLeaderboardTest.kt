package com.obvivio.basic.activities

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import app.actions.LeaderboardApiService
import app.budget2.ChallengeDb
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.rest.LeaderboardApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The Me tab's leaderboard tab lists the challenges the user is in with the user's rank; a challenge's row opens
 * its leaderboard, the board's rows by score (and, once the board has winners, a tab of them).
 */
@RunWith(RobolectricTestRunner::class)
class ChallengeLeaderboardTest {

    // The challenges database is a process-wide helper on the app it was first asked on: another test's app keeps
    // another file, so each test has it made anew on its own app.
    private val challengeDb = ChallengeDb::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private val winnersService = LeaderboardApi::class.java.getDeclaredField("leaderboardApiServiceV1").apply { isAccessible = true }

    @After
    fun logOut() {
        // The challenges database is the process's: the next test's user is in no challenge.
        for (name in listOf("user_challenges", "leaderboards", "leaderboard_winners")) LocalBackend.shared().store.setting(name).entrySet().clear()
        Thread { ChallengeDb.getInstance(ApplicationProvider.getApplicationContext()).clearData() }.apply { start() }.join()
        challengeDb.set(null, null)
        winnersService.set(null, null) // (process-wide: made anew on the next call)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    /**
     * A signed-in user in the "Steps Club" challenge, on its board (with [winners], the board's last winners; [windows], the
     * challenge's time windows).
     */
    private fun openBoard(winners: String?, windows: String = """["week", "total"]"""): Activity {
        val server = StartRoute.prepare()
        challengeDb.set(null, null)
        val email = "leaderboard-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val me = server.store.findUser(email)!!.id
        server.store.setting("user_challenges").add("challenges", JsonParser.parseString("""
            [{"id": 7, "name": "steps_club", "display_name": "Steps Club", "start_date": "2000-01-01",
              "end_date": "2099-12-31", "activity_types": ["steps"], "time_windows": $windows,
              "defaults": {"time_window": "week", "activity_type": "steps"}}]
        """.trimIndent()))
        server.store.setting("leaderboards").add("7", JsonParser.parseString("""
            [{"user_id": $me, "nickname": "me", "score": 900}, {"user_id": 91, "nickname": "Ravi", "score": 1500},
             {"user_id": 92, "nickname": "Meera", "score": 400}]
        """.trimIndent()))
        if (winners != null) server.store.setting("leaderboard_winners").add("7", JsonParser.parseString(winners))
        val app = ApplicationProvider.getApplicationContext<Application>()

        // The dashboard's first loads keep the user's challenges.
        StartRoute.signedInStart()
        assertTrue(StartRoute.waitFor { ChallengeDb.getInstance(app).getChallenge(7) != null })

        val link = Uri.parse("hmein://activity/MeTabActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val meTab = StartRoute.open(shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last())
        meTab.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        assertTrue(StartRoute.describe(meTab), StartRoute.waitFor { StartRoute.texts(meTab).contains("Rank effort 2") })
        assertTrue(StartRoute.texts(meTab).contains("Steps Club"))

        StartRoute.startedIntents()
        meTab.findViewById<ViewGroup>(R.id.ll_challenges_parent).getChildAt(0).findViewById<View>(R.id.layout_rank).performClick()
        val intent = shadowOf(meTab).nextStartedActivity ?: StartRoute.startedIntents().last()
        assertEquals(LeaderboardActivity::class.java.name, intent.component?.className)
        // On a device Retrofit hands its callbacks to the main thread, under Robolectric to OkHttp's, where the board's
        // answer to its winners (it builds the tabs) throws: the winners service gets the device's delivery.
        val main = Handler(Looper.getMainLooper())
        winnersService.set(null, BaseApiUtils.getAuthorizedApiRetrofitAdapter().newBuilder().callbackExecutor { main.post(it) }
            .build().create(LeaderboardApiService::class.java))
        return StartRoute.open(intent)
    }

    @Test
    fun aChallengeRowOpensItsLeaderboard() {
        val board = openBoard(null)
        assertTrue(StartRoute.describe(board), StartRoute.waitFor { StartRoute.texts(board).contains("Ravi") })
        val shown = StartRoute.texts(board)
        assertTrue(shown.toString(), shown.containsAll(listOf("Steps Club", "1500 Steps", "Meera", "400 Steps")))
        // the board's two time windows
        assertEquals(2, board.findViewById<TabLayout>(R.id.tab_layout).tabCount)
    }

    @Test
    fun aBoardWithWinnersAddsTheirTab() {
        val board = openBoard("""{"winners": [{"user_id": 93, "nickname": "Asha", "rank": 1, "score": 2100}]}""")
        val tabs = board.findViewById<TabLayout>(R.id.tab_layout)
        assertTrue(StartRoute.describe(board), StartRoute.waitFor { tabs.tabCount == 3 })
        tabs.getTabAt(2)!!.select()
        assertTrue(StartRoute.describe(board), StartRoute.waitFor { StartRoute.texts(board).contains("Asha") })
        assertTrue(StartRoute.texts(board).contains("2100 Steps"))
    }

    @Test
    fun aOneWindowBoardWithWinnersTitlesTheirTab() {
        val board = openBoard("""{"winners": [{"user_id": 93, "nickname": "Asha", "rank": 1, "score": 2100}]}""", """["week"]""")
        val tabs = board.findViewById<TabLayout>(R.id.tab_layout)
        assertTrue(StartRoute.describe(board), StartRoute.waitFor { tabs.tabCount == 2 })
        assertEquals(board.getString(R.string.extraTabTitle), tabs.getTabAt(1)!!.text.toString())
    }
}
