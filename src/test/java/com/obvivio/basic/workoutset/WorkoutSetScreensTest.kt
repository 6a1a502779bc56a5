package com.obvivio.basic.workoutset

import app.navigation3.AuthGate
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.workoutset.data.model.UiData
import com.obvivio.basic.workoutset.data.model.UserRatingData
import com.obvivio.basic.workoutset.views.activity.WorkoutDetailActivity
import com.obvivio.basic.workoutset.views.activity.WorkoutSetDropOffFeedbackActivity
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The workout set screens opened by their class links: a workout's detail shows the server's description and muscle
 * groups (and closes on a workout the server doesn't know); the drop-off feedback shows the rating's header, counts
 * the drop-off, and its skip button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutSetScreensTest {

    @After
    fun signOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun workoutDetailLinkShowsTheServersWorkout() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "workout.detail-${System.nanoTime()}@example.com", true)
        server.store.setting("workout_data").add("42", JsonParser.parseString(
            """{"description": "Squats for strong legs", "muscle_groups": ["Legs", "Glutes"], "image_url": ""}"""))

        val link = AuthGate.createDeepLinkIntent(ObvivioApp.getInstance(), "WorkoutDetailActivity")!!
        assertEquals(WorkoutDetailActivity::class.java.name, link.component!!.className)
        val screen = Robolectric.buildActivity(WorkoutDetailActivity::class.java, link.putExtra("workout_id", 42L)).setup().get()

        assertTrue(StartRoute.waitFor { screen.binding.textFifth.text.toString() == "Squats for strong legs" })
        assertTrue(screen.binding.textSecond.text.toString(), screen.binding.textSecond.text.toString().contains("Legs"))
        assertTrue(!screen.isFinishing)

        val unknown = Robolectric.buildActivity(WorkoutDetailActivity::class.java,
            AuthGate.createDeepLinkIntent(ObvivioApp.getInstance(), "WorkoutDetailActivity")!!.putExtra("workout_id", 7L)).setup().get()
        assertTrue(StartRoute.waitFor { unknown.isFinishing })
    }

    @Test
    fun dropOffFeedbackLinkShowsTheRatingsHeaderAndSkipCloses() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "workout.dropoff-${System.nanoTime()}@example.com", true)
        val before = WorkoutSetPreference().getDropOffFeedbackCount()
        val rating = UserRatingData(null, null, UiData(null, "Tell us why you left", null, "Leaving so soon?"))

        val link = AuthGate.createDeepLinkIntent(ObvivioApp.getInstance(), "WorkoutSetDropOffFeedbackActivity")!!
        assertEquals(WorkoutSetDropOffFeedbackActivity::class.java.name, link.component!!.className)
        val screen = Robolectric.buildActivity(WorkoutSetDropOffFeedbackActivity::class.java, link.putExtra("user_rating_data", rating)).setup().get()

        assertTrue(StartRoute.texts(screen).toString(), StartRoute.texts(screen).contains("Leaving so soon?"))
        assertEquals(before + 1, WorkoutSetPreference().getDropOffFeedbackCount())
        screen.binding.primaryButton.performClick()
        assertTrue(screen.isFinishing)
    }
}
