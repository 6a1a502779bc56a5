package com.obvivio.challenge.presentation.view

import android.view.View
import android.widget.TextView
import app.date.DateFormatter
import app.featureflags2.FeatureFlagPreferences
import app.service.ServiceHolder
import com.google.gson.JsonParser
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.start.StartRoute
import goals.feedback.ChallengeTaskStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The coach's gratification of a completed challenge: the coach tab's challenge banner shows it, a tap opens
 * ChallengeGratificationActivity with the coach's texts, and the screen tells the server the gratification was seen.
 */
@RunWith(RobolectricTestRunner::class)
class ChallengeGratificationTest {

    @After
    fun tearDown() {
        StartRoute.closeAll()
        val app = ObvivioApp.getInstance()
        FeatureFlagPreferences.editorFor(FeatureFlagPreferences.getInstance()).putBoolean("challenges", false).commit()
        app.profile.setIsPremiumUser(false).commit()
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
        LocalBackend.shared().store.setting("coach_challenges").entrySet().clear() // the server's settings outlive the test
    }

    @Test
    fun bannerGratificationOpensTheCoachsWordsAndMarksThemSeen() {
        val server = StartRoute.prepare()
        val email = "challenge-gratification-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val profile = server.store.findUser(email)!!.profile
        profile.addProperty("is_user_premium", true) // this test's user has paid, for a plan with a coach
        profile.addProperty("purchased_plan", """{"id": 7, "name": "Pro", "experts_count": 1}""")
        ObvivioApp.getInstance().profile.setIsPremiumUser(true).commit()
        server.store.setting("coach_challenges").add("43", JsonParser.parseString("""
            {"text": "Walk after dinner", "subtext": "Ten minutes", "duration_in_days": 1,
             "states": {"coach_gratification_state": {"text": "Your coach cheers you", "subtext": "Tap to see",
                        "detail_text": "Well done!", "detail_subtext": "A day of walks", "cta_text": "Reply to coach",
                        "share_cta_text": "Share", "message_from_coach": ["Proud of you"]}}}
        """))
        // the user did the one day of the challenge (as its screen sends it)
        ServiceHolder.instance.postMealLog(ChallengeTaskStatus(43, DateFormatter.format3(DateUtils2.getCalendar()), true)).blockingAwait()

        val dashboard = StartRoute.signedInStart() as DashboardActivity
        FeatureFlagPreferences.editorFor(FeatureFlagPreferences.getInstance()).putBoolean("challenges", true).commit()
        DashboardActivity.openTab(dashboard, 1)
        var card: View? = null
        assertTrue(StartRoute.describe(dashboard), StartRoute.waitFor(10_000) {
            card = find(dashboard.window.decorView, "Your coach cheers you"); card != null })
        while (!card!!.hasOnClickListeners()) card = card!!.parent as View
        card!!.performClick()

        var opened: android.content.Intent? = null
        StartRoute.waitFor(2_000) { opened = StartRoute.startedIntents().lastOrNull { it.component?.className == ChallengeGratificationActivity::class.java.name }; opened != null }
        val screen = StartRoute.open(opened!!)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(5_000) {
            StartRoute.texts(screen).containsAll(listOf("Well done!", "Reply to coach", "Proud of you")) })
        val seen = { server.store.getRecords("challenge_completion_seen").any { it.asJsonObject["username"].asString == email } }
        assertTrue(StartRoute.waitFor(2_000) { seen() })
        assertEquals(View.VISIBLE, screen.findViewById<View>(com.obvivio.basic.R.id.middleLayout).visibility)
    }

    private fun find(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
