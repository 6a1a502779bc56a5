package com.obvivio.basic.workoutset

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.workoutset.views.activity.PersonalizedPlansActivity
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsHomeActivity
import com.obvivio.diydietplanob.presentation.views.activity.CPDietQuestionnaireLaunchActivity
import onboarding.prefs.DiyObPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The personalized plans landing: its link opens it for a signed-in user, the workout card shows the user's saved
 * workout questionnaire answers from the server as its chips, and a tap on it opens the workout sets.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalizedPlansTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun linkShowsTheSavedWorkoutAnswersAndTheWorkoutCardOpensTheWorkoutSets() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "personalized.plans@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val questionType = ProfileExtrasPref.getInstance().getWorkoutQuestionnaire()
        server.store.setting("questionnaire_answers").add(questionType.toString(), JsonParser.parseString(
            """[{"id": 1, "descriptive_answer": "Beginner"}, {"id": 2, "descriptive_answer": "At home"}]"""))

        val link = Uri.parse("hmein://activity/PersonalizedPlansActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(PersonalizedPlansActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(PersonalizedPlansActivity::class.java, next).setup().visible().get()

        val workout = screen.binding.workoutGuide
        val chips = "Beginner | At home | " + screen.getString(com.obvivio.basic.R.string.workoutChipSuffix)
        StartRoute.waitFor { workout.subtitleText.text.toString() == chips }
        assertEquals(chips, workout.subtitleText.text.toString())
        assertEquals(View.VISIBLE, workout.actionButton.visibility)
        assertEquals(View.GONE, workout.nameText.visibility)

        workout.root.performClick()
        val opened = shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(WorkoutSetsHomeActivity::class.java.name, opened.component?.className)
    }

    /**
     * A free user who hasn't set a diet preference: the landing syncs the server's free-user onboarding config and the
     * diet card opens its first flow link instead of the diet plan.
     */
    @Test
    fun dietCardOpensTheServersFreeUserOnboardingFlow() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "personalized.diet@example.com", true)
        DpUtils.updatePreferenceAndSync(true, false) // a new user's, as the app keeps its diet preference store for the process
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val flowLink = "hmein://activity/CPDietQuestionnaireLaunchActivity?flow_id=7"
        server.store.setting("app_configs").add("diy_free_user_ob_flow_config", JsonParser.parseString(
            """{"ob_flow_deeplinks": [{"flow_deeplink": ""}, {"flow_deeplink": "$flowLink"}]}"""))

        val screen = Robolectric.buildActivity(PersonalizedPlansActivity::class.java).setup().visible().get()
        StartRoute.waitFor { DiyObPreferences().getFreeUserObFlowConfig() == flowLink }
        assertEquals(flowLink, DiyObPreferences().getFreeUserObFlowConfig())

        screen.binding.dietGuide.root.performClick()
        var opened: Intent? = null
        StartRoute.waitFor(5_000) { (shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.also { opened = it } != null }
        assertEquals(CPDietQuestionnaireLaunchActivity::class.java.name, opened?.component?.className)
        assertEquals(7, opened?.getIntExtra("flow_id", -1))
    }
}
