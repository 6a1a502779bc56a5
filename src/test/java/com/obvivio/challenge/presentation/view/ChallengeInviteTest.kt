package com.obvivio.challenge.presentation.view

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.fragments.ZenroViaFragment
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.LocalBackend

/**
 * The coach tab's challenge invite: a paying user's coach tab shows the pending invite, its button opens the
 * challenge's screen, and the day marked done completes the one-day challenge: its success screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class ChallengeInviteTest {

    @After
    fun tearDown() {
        val app = ObvivioApp.getInstance()
        FeatureFlagPreferences.editorFor(FeatureFlagPreferences.getInstance()).putBoolean("challenges", false).commit()
        app.profile.setIsPremiumUser(false).commit()
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
        val store = LocalBackend.shared().store
        store.setting("coach_challenges").entrySet().clear() // the server's settings outlive the test
        store.setting("challenge_invites").entrySet().clear()
    }

    @Test
    fun acceptedInviteCompletedShowsTheSuccess() {
        val detail = openInvitedChallenge(days = 1)
        detail.findViewById<android.view.View>(R.id.header).findViewById<android.view.View>(R.id.primaryButton).performClick()

        var success: android.content.Intent? = null
        StartRoute.waitFor { success = shadowOf(detail).nextStartedActivity ?: StartRoute.startedIntents().lastOrNull { it.component?.className == ChallengeSuccessActivity::class.java.name }; success != null }
        val screen = StartRoute.open(success!!)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { StartRoute.texts(screen).containsAll(listOf("Challenge done!", "One day of water")) })
    }

    /** A day done of a longer challenge keeps the challenge's screen, now showing today as done: no success yet. */
    @Test
    fun dayDoneOfLongerChallengeShowsTodayDone() {
        val detail = openInvitedChallenge(days = 3)
        detail.findViewById<android.view.View>(R.id.header).findViewById<android.view.View>(R.id.primaryButton).performClick()

        assertTrue(StartRoute.describe(detail), StartRoute.waitFor { StartRoute.texts(detail).contains("Done for today") })
        assertNull(shadowOf(detail).nextStartedActivity)
    }

    /** The route: a paying user's coach tab shows the stored invite; its button opens the challenge's screen. */
    private fun openInvitedChallenge(days: Int): android.app.Activity {
        val server = StartRoute.prepare()
        // No coach allocated, as on a new install: an earlier test's coaches stay in the shared stand-in server and in the
        // coaches' table (its database is kept open for the process), and one coach opens the premium onboarding instead
        server.store.setting("allocated_experts").remove("experts")
        ObvivioApp.getInstance().contentResolver.delete(LogProvider.expertsUri, null, null)
        val email = "challenge-invite-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val profile = server.store.findUser(email)!!.profile
        profile.addProperty("is_user_premium", true) // this test's user has paid, for a plan with a coach
        profile.addProperty("purchased_plan", """{"id": 7, "name": "Pro", "experts_count": 1}""")
        ObvivioApp.getInstance().profile.setIsPremiumUser(true).commit()
        // the challenge (its animations' address answers nothing: the screens go without them)
        server.store.setting("coach_challenges").add("41", JsonParser.parseString("""
            {"text": "Drink water first", "subtext": "A glass after waking", "duration_in_days": $days,
             "states": {"challenge_not_started_state": {},
                        "today_challenge_completed_state": {"image_json": "http://127.0.0.1:1/today.json", "text": "Done for today"},
                        "challenge_completed_state": {"success_image_json": "http://127.0.0.1:1/success.json", "success_screen_title": "Challenge done!", "success_screen_subtext": "One day of water"}}}
        """))
        server.store.setting("challenge_invites").add("invites", JsonParser.parseString("""
            [{"invite_id": 5, "challenge_id": 41, "title": "Join my challenge", "message": "Drink water with me", "inviter_name": "Asha"}]
        """))

        val dashboard = StartRoute.signedInStart() as DashboardActivity
        FeatureFlagPreferences.editorFor(FeatureFlagPreferences.getInstance()).putBoolean("challenges", true).commit()
        DashboardActivity.openTab(dashboard, 1)
        val invite = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }
        StartRoute.waitFor(10_000) { invite() != null }
        assertTrue(dashboard.supportFragmentManager.fragments.any { it is ZenroViaFragment })
        invite()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        var opened: android.content.Intent? = null // the dialog's button runs its listener through the dialog's handler
        StartRoute.waitFor(2_000) { opened = StartRoute.startedIntents().lastOrNull { it.component?.className == ChallengeDetailActivity::class.java.name }; opened != null }
        val detail = StartRoute.open(opened!!)
        assertTrue(StartRoute.describe(detail), StartRoute.waitFor(5_000) { StartRoute.texts(detail).contains("Drink water first") })
        return detail
    }
}
