package com.obvivio.basic.diy.nps

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.diy.nps.view.SpNpsActivity
import com.obvivio.basic.feedback.data.FeedbackPreference
import com.obvivio.basic.nps.NpsApiService
import com.obvivio.basic.nps.NpsRepository
import com.obvivio.basic.persistence.OnboardingPreference
import com.obvivio.basic.persistence.OnboardingPreferences2
import com.obvivio.basic.start.StartRoute
import com.obvivio.questionnaire_data.api.QuestionnaireApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.backend.LocalBackend

/**
 * The DIY (smart) plan's NPS survey: told by the server to ask a smart plan's survey, the dashboard opens it when the
 * user comes back to it; it asks the server's rating question, and "rate later" closes it with the plan's survey
 * reported dismissed.
 */
@RunWith(RobolectricTestRunner::class)
class SpNpsSurveyTest {

    private var dashboard: ActivityController<DashboardActivity>? = null

    @After
    fun signOut() {
        dashboard?.pause()?.stop()?.destroy()
        StartRoute.closeAll()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        FeedbackPreference(app).clearNpsState()
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
        val server = LocalBackend.shared()
        server.store.setting("fenlalio_questions").remove("8")
        for (key in listOf("should_show_nps", "question_type", "plan_name")) server.store.setting("nps_config").remove(key)
    }

    @Test
    fun theSmartPlansSurveyAsksTheRatingAndRateLaterReportsItDismissed() {
        val server = StartRoute.prepare()
        // The NPS and questionnaire clients are kept for the process: one an earlier test made keeps its host
        QuestionnaireApi.cachedService = null
        val api = NpsRepository::class.java.getDeclaredField("api\$delegate").apply { isAccessible = true }.get(null)
        api.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(api, BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(NpsApiService::class.java))
        // (an earlier test's food tracker onboarding start leaves its "done" flag false in process-wide holders)
        for (pref in listOf(OnboardingPreference.instance, OnboardingPreferences2.instance)) pref.remove("complete_food_tracker_ob")
        server.store.setting("nps_config").apply {
            addProperty("should_show_nps", true); addProperty("question_type", 8); addProperty("plan_name", "smart_plan")
        }
        server.store.setting("fenlalio_questions").add("8", JsonParser.parseString("""[
            {"id": 801, "text": "How likely are you to recommend your plan?", "display_type": 5},
            {"id": 802, "text": "What let you down?", "options": [{"id": 1, "text": "Too costly"}]}]"""))
        val email = "sp.nps.${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, true)
        StartRoute.signedInStart() // (the first start after signing up: the dashboard asks whether to ask the survey)
        assertTrue(StartRoute.waitFor { FeedbackPreference(ApplicationProvider.getApplicationContext()).getShouldShowSpNps() })
        StartRoute.closeAll()
        StartRoute.startedIntents()
        val launcher = StartRoute.launch() // the next start
        var home: Intent? = null
        assertTrue(StartRoute.describe(launcher), StartRoute.waitFor { home = StartRoute.startedIntents().lastOrNull { it.component != null } ?: home; home != null })
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, home).setup()
        dashboard!!.pause().stop().restart().start().resume() // the user leaves the dashboard and comes back

        var next: Intent? = null
        assertTrue(StartRoute.waitFor { next = StartRoute.startedIntents().lastOrNull { it.component?.className == SpNpsActivity::class.java.name } ?: next; next != null })
        val survey = StartRoute.open(next!!) as SpNpsActivity
        assertTrue(StartRoute.describe(survey), StartRoute.waitFor { "How likely are you to recommend your plan?" in StartRoute.texts(survey) })

        survey.findViewById<android.view.View>(R.id.primaryButton).performClick() // rate later
        assertTrue(survey.isFinishing)
        val id = server.store.findUser(email)!!.id
        val kept = { server.store.getRecords("nps_activity").map { it.asJsonObject }.filter { it.get("user_id").asInt == id } }
        assertTrue(StartRoute.waitFor(5_000) { kept().isNotEmpty() })
        assertEquals("smart_plan", kept().single().get("plan_name").asString)
        assertEquals("dismissed", kept().single().get("activity_name").asString)
    }
}
