package com.obvivio.basic.workoutset

import android.content.Intent
import android.view.View
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.feedback.view.FeedbackSolutionActivity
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
import org.robolectric.shadows.ShadowToast
import stubs.backend.LocalBackend

/**
 * The workout set rating (the workout sets home's rating prompt, from the server's user rating settings): a tap on the
 * prompt opens the rating screen, whose smiley publishes the rating (with the answer to the smiley's follow-up question).
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutSetRatingTest {

    private var recordsBefore = 0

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
        val rating = openRating(server, "")
        assertTrue(StartRoute.texts(rating).toString(), StartRoute.texts(rating).containsAll(listOf("Rate your workouts", "How did it feel?")))
        rating.binding.header.radioGroup.getChildAt(3).performClick()

        assertTrue(StartRoute.waitFor(5_000) { published(server) != null && rating.isFinishing })
        assertTrue(published(server), published(server)!!.contains("\"question_id\":31,\"descriptive_answer\":\"4\""))
        assertEquals(WorkoutSetFeedbackSuccessActivity::class.java.name, shadowOf(rating).nextStartedActivity.component?.className)
    }

    /**
     * A smiley with a follow-up question shows its options and waits: submit asks for an option first, then publishes the
     * chosen option with the rating; the option's solution opens in place of the thanks.
     */
    @Test
    fun aFollowUpQuestionIsAnsweredBeforePublishing() {
        val server = StartRoute.prepare()
        val rating = openRating(server, """, "follow_up_fenlalio_data": [{"2": {"question_info": {"id": 32, "text": "What went wrong?",
            "display_type": 1, "options": [{"id": 6, "text": "Too long",
            "extra_info": {"solution": {"text": "Try a shorter set"}}}, {"id": 5, "text": "Too hard"}]}}}]""")
        rating.binding.header.radioGroup.getChildAt(1).performClick()
        assertTrue(StartRoute.waitFor(2_000) { StartRoute.texts(rating).containsAll(listOf("What went wrong?", "Too long")) })

        rating.binding.primaryButton.performClick()
        assertEquals("Please select an option", ShadowToast.getTextOfLatestToast())
        assertEquals(null, published(server))
        ArrayList<View>().also { rating.window.decorView.findViewsWithText(it, "Too long", View.FIND_VIEWS_WITH_TEXT) }
            .first().apply { isPressed = true }.performClick()
        rating.binding.primaryButton.performClick()

        assertTrue(StartRoute.waitFor(5_000) { published(server) != null && rating.isFinishing })
        assertTrue(published(server), published(server)!!.contains("\"question_id\":32,\"options\":[{\"id\":6,"))
        assertTrue(published(server), published(server)!!.contains("\"question_id\":31,\"descriptive_answer\":\"2\""))
        assertEquals(FeedbackSolutionActivity::class.java.name, shadowOf(rating).nextStartedActivity.component?.className)
    }

    /** The rating the server asks for ([more]: its further fields), from the workout sets home's prompt. */
    private fun openRating(server: LocalBackend, more: String): WorkoutSetRatingActivity {
        recordsBefore = server.store.getRecords("user_ratings").size
        StartRoute.signIn(StartRoute.newUserStart(), server, "workout.rating-${System.nanoTime()}@example.com", true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", true).commit()
        WorkoutSetPreference().setQuestionnaireResponse(arrayListOf("At home")).getEditor().commit()
        server.store.setting("user_rating_settings").add("UserRatingPublishDetail", JsonParser.parseString(
            """[{"id": 7001, "event_name": ["genericFeedback"], "publish_at": 1, "priority": 1,
                "ui_data": {"bottomsheet_title": "How are your workouts going?", "header": "Rate your workouts"},
                "fenlalio_ratings_question": {"question_info": {"id": 31, "text": "How did it feel?"}}$more}]"""))

        val home = Robolectric.buildActivity(WorkoutSetsHomeActivity::class.java).setup().visible().get()
        val prompt = home.binding.includedHeader
        assertTrue(StartRoute.waitFor(10_000) { prompt.root.tag != null })
        assertEquals(View.VISIBLE, prompt.root.visibility)
        assertEquals("How are your workouts going?", prompt.title.text.toString())
        prompt.root.performClick()
        // The intent reaches the screen as the system hands it over: through a Parcel.
        val opened = android.os.Parcel.obtain().run {
            shadowOf(home).nextStartedActivity.writeToParcel(this, 0)
            setDataPosition(0)
            Intent.CREATOR.createFromParcel(this).also { recycle() }
        }
        assertEquals(WorkoutSetRatingActivity::class.java.name, opened.component?.className)
        val rating = Robolectric.buildActivity(WorkoutSetRatingActivity::class.java, opened).setup().visible().get()
        assertTrue(StartRoute.waitFor(5_000) { rating.binding.header.radioGroup.childCount == 5 })
        return rating
    }

    /** What the rating screen published for the server's rating 7001 in this test (the stand-in's records are the process's). */
    private fun published(server: LocalBackend) =
        server.store.getRecords("user_ratings").drop(recordsBefore).map { it.toString() }.firstOrNull { it.contains("\"id\":7001") }
}
