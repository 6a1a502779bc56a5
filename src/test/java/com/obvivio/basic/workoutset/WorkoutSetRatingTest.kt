package com.obvivio.basic.workoutset

import android.view.View
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.workoutset.data.WorkoutSetActivityDatabase
import com.obvivio.basic.workoutset.views.activity.WorkoutSetFeedbackSuccessActivity
import com.obvivio.basic.workoutset.views.activity.WorkoutSetRatingActivity
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsHomeActivity
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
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
 * The workout set rating (the workout sets home's rating prompt, from the server's user rating settings): a tap on the
 * prompt opens the rating screen; a smiley with no follow-up question publishes the rating at once and thanks the user.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutSetRatingTest {

    @After
    fun signOut() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", false).commit()
        WorkoutSetPreference().getEditor().clear().commit()
        LocalBackend.shared().store.setting("user_rating_settings").remove("UserRatingPublishDetail")
        Thread { WorkoutSetActivityDatabase.deleteAllData() }.apply { start() }.join()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aSmileyPublishesTheRating() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "workout.rating-${System.nanoTime()}@example.com", true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", true).commit()
        WorkoutSetPreference().setQuestionnaireResponse(arrayListOf("At home")).getEditor().commit()
        server.store.setting("user_rating_settings").add("UserRatingPublishDetail", JsonParser.parseString(
            """[{"id": 7001, "event_name": ["genericFeedback"], "publish_at": 1, "priority": 1,
                "ui_data": {"bottomsheet_title": "How are your workouts going?", "header": "Rate your workouts"},
                "fenlalio_ratings_question": {"question_info": {"id": 31, "text": "How did it feel?"}}}]"""))

        val home = Robolectric.buildActivity(WorkoutSetsHomeActivity::class.java).setup().visible().get()
        val prompt = home.binding.includedHeader
        assertTrue(StartRoute.waitFor(10_000) { prompt.root.tag != null })
        assertEquals(View.VISIBLE, prompt.root.visibility)
        assertEquals("How are your workouts going?", prompt.title.text.toString())
        prompt.root.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(WorkoutSetRatingActivity::class.java.name, opened.component?.className)

        val rating = Robolectric.buildActivity(WorkoutSetRatingActivity::class.java, opened).setup().visible().get()
        assertTrue(StartRoute.texts(rating).toString(), StartRoute.texts(rating).containsAll(listOf("Rate your workouts", "How did it feel?")))
        val smileys = rating.binding.header.radioGroup
        assertTrue(StartRoute.waitFor(5_000) { smileys.childCount == 5 })
        smileys.getChildAt(3).performClick()

        val published = { server.store.getRecords("user_ratings").map { it.toString() }.firstOrNull { it.contains("\"id\":7001") } }
        assertTrue(StartRoute.waitFor(5_000) { published() != null && rating.isFinishing })
        assertTrue(published(), published()!!.contains("\"question_id\":31,\"descriptive_answer\":\"4\""))
        assertEquals(WorkoutSetFeedbackSuccessActivity::class.java.name, shadowOf(rating).nextStartedActivity.component?.className)
    }
}
