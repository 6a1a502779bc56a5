package com.obvivio.basic.workouttrack

import androidx.recyclerview.widget.RecyclerView
import app.featureflags2.FeatureFlagPreferences
import app.navigation3.AuthGate
import app.studio.StudioSessionsFragment
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The studio card of the workout home (a user the server made studio-eligible): it lists the server's studio
 * category, its heading and live sessions, and a tap on a session opens the session's page.
 */
@RunWith(RobolectricTestRunner::class)
class StudioSessionsTest {

    @After
    fun signOut() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_is_user_studio_eligible", false).commit()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun workoutHomeListsTheStudioSessions() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "studio-${System.nanoTime()}@example.com", true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_is_user_studio_eligible", true).commit()
        server.store.setting("workout_sets_categorized").add("workout_sets_categorized_data", JsonParser.parseString(
            """[{"studio": {"live": {"category_id": 9, "is_studio_category": true, "display_text": "Live studio",
                 "subtext": "Train with a coach", "cta_text": "View all", "deeplink": "hmein://activity/WorkoutHome",
                 "slots": [{"id": 1, "title": "Morning yoga", "deeplink": "https://studio.example.com/sessions/1",
                            "duration": 30, "difficulty": "Beginner", "remaining_slots": 4}]}}}]"""))

        val home = Robolectric.buildActivity(WorkoutHomeActivity::class.java,
            AuthGate.createDeepLinkIntent(ObvivioApp.getInstance(), "WorkoutHome")!!).setup().get()
        val studio = home.supportFragmentManager.findFragmentById(R.id.tileTwo)
        assertTrue(studio is StudioSessionsFragment)
        assertTrue(StartRoute.texts(home).toString(), StartRoute.waitFor(5_000) { StartRoute.texts(home).contains("Morning yoga") })
        val texts = StartRoute.texts(home)
        assertTrue(texts.toString(), texts.containsAll(listOf("Live studio", "Train with a coach", "View all")))

        val list = studio!!.requireView().findViewById<RecyclerView>(R.id.resIdListRecycler)
        list.getChildAt(0).performClick()
        val opened = shadowOf(ObvivioApp.getInstance()).nextStartedActivity ?: shadowOf(home).nextStartedActivity
        assertEquals(WebViewActivityv2::class.java.name, opened.component?.className)
        assertEquals("https://studio.example.com/sessions/1", opened.getStringExtra("url"))
    }
}
