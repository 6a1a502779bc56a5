package com.obvivio.basic.nps

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.diy.nps.view.NpsIntroActivityImpl
import com.obvivio.basic.feedback.data.FeedbackPreference
import com.obvivio.basic.persistence.OnboardingPreference
import com.obvivio.basic.persistence.OnboardingPreferences2
import com.obvivio.basic.start.StartRoute
import com.obvivio.questionnaire_data.api.QuestionnaireApi
import com.obvivio.valbevel.presentation.activities.ValbeVelQuestionsActivity
import app.featureflags2.FeatureFlagPreferences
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
 * The NPS survey: the dashboard asks the server whether to ask it and, when the user comes back to it, opens the
 * survey, whose score and follow-up reason go to the server with the verification id it handed out; the plan's survey
 * is reported answered. Its second version (a server feature) asks the server's question flow instead.
 */
@RunWith(RobolectricTestRunner::class)
class NpsSurveyTest {

    private var dashboard: ActivityController<DashboardActivity>? = null

    @After
    fun signOut() {
        dashboard?.pause()?.stop()?.destroy()
        StartRoute.closeAll()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        FeedbackPreference(app).clearNpsState()
        FeatureFlagPreferences.getInstance().editor().putBoolean("net_promoter_score_v2", false).commit()
        NpsPreferences.getInstance().setNpsConfig(null)
        app.getProfile().setApiKey(null).commit()
        val server = LocalBackend.shared()
        server.store.setting("fenlalio_questions").remove("8")
        server.store.setting("question_flow_initial").remove("8")
        server.store.setting("question_flow_next").remove("901")
        server.store.setting("feature_availabilities").remove("net_promoter_score_v2")
        for (key in listOf("should_show_nps", "question_type", "plan_name")) server.store.setting("nps_config").remove(key)
    }

    /** The signed-in user [email]'s dashboard, told by the server to ask the survey, opens it when the user comes back to it. */
    private fun survey(server: LocalBackend, email: String): NpsActivity {
        // The NPS and questionnaire clients are kept for the process (NpsRepository's lazy api,
        // QuestionnaireApi.cachedService): one an earlier test made keeps its host (NpsFeedbackSuccessDeepLinkTest's
        // is a closed port), so they are made anew on this test's.
        QuestionnaireApi.cachedService = null
        // The food tracker onboarding's "done" flag is kept by process-wide preference holders: an earlier test's
        // onboarding start (ObV2Helper.launchOnboarding) leaves it false there, and the dashboard would open that
        // onboarding instead of asking the survey. Unset, as on a new install.
        for (pref in listOf(OnboardingPreference.instance, OnboardingPreferences2.instance)) pref.remove("complete_food_tracker_ob")
        val api = NpsRepository::class.java.getDeclaredField("api\$delegate").apply { isAccessible = true }.get(null)
        api.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(api, BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(NpsApiService::class.java))
        server.store.setting("nps_config").apply {
            addProperty("should_show_nps", true); addProperty("question_type", 8); addProperty("plan_name", "premium")
        }
        server.store.setting("fenlalio_questions").add("8", JsonParser.parseString("""[
            {"id": 801, "text": "How likely are you to recommend us?", "display_type": 5},
            {"id": 802, "text": "What let you down?", "options": [{"id": 1, "text": "Too costly"}, {"id": 4, "text": "Hard to follow"},
                {"id": 5, "text": "Slow app"}, {"id": 6, "text": "Other"}]},
            {"id": 803, "text": "What did you like most?", "options": [{"id": 2, "text": "My coach"}, {"id": 3, "text": "Other"}]}
        ]"""))
        StartRoute.signIn(StartRoute.newUserStart(), server, email, true)
        StartRoute.signedInStart() // (the first start after signing up: the dashboard asks whether to ask the survey)
        assertTrue(StartRoute.waitFor { FeedbackPreference(ApplicationProvider.getApplicationContext()).getShouldShowSpNps() })
        StartRoute.closeAll()

        StartRoute.startedIntents()
        val launcher = StartRoute.launch() // the next start
        var home: Intent? = null
        assertTrue(StartRoute.describe(launcher), StartRoute.waitFor { home = StartRoute.startedIntents().lastOrNull { it.component != null } ?: home; home != null })
        assertEquals(DashboardActivity::class.java.name, home!!.component?.className)
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, home).setup()
        dashboard!!.pause().stop().restart().start().resume() // the user leaves the dashboard and comes back

        return opened(NpsActivity::class.java) as NpsActivity
    }

    /** The screen of [type] the app started last, opened as the system would. */
    private fun opened(type: Class<*>): Activity {
        var next: Intent? = null
        assertTrue(type.name, StartRoute.waitFor { next = StartRoute.startedIntents().lastOrNull { it.component?.className == type.name } ?: next; next != null })
        return StartRoute.open(next!!)
    }

    private fun asked(screen: Activity) =
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { "How likely are you to recommend us?" in StartRoute.texts(screen) })

    /** What the server keeps under [name] for the user [email]. */
    private fun kept(server: LocalBackend, name: String, email: String) = server.store.findUser(email)!!.id.let { id ->
        server.store.getRecords(name).map { it.asJsonObject }.filter { it.get("user_id").asInt == id }
    }

    @Test
    fun theDashboardAsksTheSurveyAndItsAnswersReachTheServer() {
        val server = StartRoute.prepare()
        val email = "nps.survey.${System.nanoTime()}@example.com"
        val screen = survey(server, email)
        asked(screen)
        screen.findViewById<RadioGroup>(R.id.nps_rating_footer_rating_group).getChildAt(9).performClick() // a score of 9
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(5_000) { "What did you like most?" in StartRoute.texts(screen) })
        screen.binding.cbNps1.isChecked = true // "My coach"
        screen.binding.btnSubmit.performClick()

        assertTrue(StartRoute.waitFor { kept(server, "nps_activity", email).isNotEmpty() })
        val verification = kept(server, "nps_verifications", email).last().get("verification_id").asString
        val answers = kept(server, "fenlalio_answers", email)
        assertEquals(listOf(801, 803), answers.map { it.get("question_id").asInt })
        assertEquals("9", answers[0].get("descriptive_answer").asString)
        assertEquals(listOf(2), answers[1].getAsJsonArray("options").map { it.asJsonObject.get("id").asInt })
        assertEquals(listOf(verification, verification), answers.map { it.get("verification_id").asString })
        assertEquals("answered", kept(server, "nps_activity", email).single().get("activity_name").asString)
        assertEquals("premium", kept(server, "nps_activity", email).single().get("plan_name").asString)
    }

    /** A score of 8 or less asks what let the user down; its "Other" is sent only with the user's own words. */
    @Test
    fun aLowScoreAsksWhatLetTheUserDownAndOtherNeedsWords() {
        val server = StartRoute.prepare()
        val email = "nps.low.${System.nanoTime()}@example.com"
        val screen = survey(server, email)
        asked(screen)
        screen.findViewById<RadioGroup>(R.id.nps_rating_footer_rating_group).getChildAt(6).performClick() // a score of 6
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(5_000) { "What let you down?" in StartRoute.texts(screen) })
        screen.binding.cbNps4.isChecked = true // "Other"
        screen.binding.btnSubmit.performClick()
        StartRoute.waitFor(1_000) { false }
        assertEquals(emptyList<Any>(), kept(server, "fenlalio_answers", email))

        screen.binding.editText.setText("Too many steps")
        screen.binding.btnSubmit.performClick()
        assertTrue(StartRoute.waitFor { kept(server, "fenlalio_answers", email).size == 2 })
        val reason = kept(server, "fenlalio_answers", email)[1]
        assertEquals(802, reason.get("question_id").asInt)
        assertEquals(listOf(6), reason.getAsJsonArray("options").map { it.asJsonObject.get("id").asInt })
        assertEquals("Too many steps", reason.get("descriptive_answer").asString)
    }

    /** With the second NPS version on, the survey hands over to its intro sheet, whose button asks the server's questions. */
    @Test
    fun theSecondVersionAsksTheServersQuestionFlow() {
        val server = StartRoute.prepare()
        // (the view models' factory is process-wide and keeps the first test's Application: made anew on this one)
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        server.store.setting("feature_availabilities").add("net_promoter_score_v2", JsonParser.parseString("""{"available": true}"""))
        server.store.setting("question_flow_initial").add("8", JsonParser.parseString(
            """{"question": {"id": 901, "content": "How is your plan going?", "question_style": "radio"},
                "options": [{"id": 1, "content": "Great"}, {"id": 2, "content": "Not for me"}]}"""))
        assertTrue(survey(server, "nps.v2.${System.nanoTime()}@example.com").isFinishing)
        (opened(NpsIntroActivityImpl::class.java) as NpsIntroActivityImpl).binding.btnAction.performClick()
        val questions = opened(ValbeVelQuestionsActivity::class.java)
        assertTrue(StartRoute.describe(questions), StartRoute.waitFor { "Not for me" in StartRoute.texts(questions) })

        val before = server.store.getRecords("question_flow_answers").size
        fun find(v: View): View? = if (v is RadioButton && v.text.toString() == "Not for me") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(questions.window.decorView)!!.performClick()
        assertTrue(StartRoute.describe(questions), StartRoute.waitFor { questions.isFinishing })
        val answer = server.store.getRecords("question_flow_answers").drop(before).single().asJsonObject
        assertEquals(901, answer.getAsJsonObject("question").get("id").asInt)
        assertEquals(listOf(2), answer.getAsJsonArray("options").map { it.asJsonObject.get("id").asInt })
    }

    /** In the second version's flow, "Other" waits for the user's words and a submit, and a number with no minimum may be 0. */
    @Test
    fun theQuestionFlowsOtherWaitsForWordsAndANumberMayBeZero() {
        val server = StartRoute.prepare()
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        server.store.setting("feature_availabilities").add("net_promoter_score_v2", JsonParser.parseString("""{"available": true}"""))
        server.store.setting("question_flow_initial").add("8", JsonParser.parseString(
            """{"question": {"id": 901, "content": "How is your plan going?", "question_style": "radio"},
                "options": [{"id": 1, "content": "Great"}, {"id": 3, "content": "Something else", "extra_info": {"is_other": true}}]}"""))
        server.store.setting("question_flow_next").add("901", JsonParser.parseString(
            """{"question": {"id": 902, "content": "How many meals did you skip?", "question_style": "input"},
                "extra_info": {"input_type": "number"}}"""))
        assertTrue(survey(server, "nps.other.${System.nanoTime()}@example.com").isFinishing)
        (opened(NpsIntroActivityImpl::class.java) as NpsIntroActivityImpl).binding.btnAction.performClick()
        val questions = opened(ValbeVelQuestionsActivity::class.java) as ValbeVelQuestionsActivity
        assertTrue(StartRoute.describe(questions), StartRoute.waitFor { "Something else" in StartRoute.texts(questions) })
        fun find(v: View, match: (View) -> Boolean): View? = if (match(v)) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }
        fun input() = find(questions.supportFragmentManager.findFragmentByTag(ValbeVelQuestionsActivity::class.java.name)!!.requireView()) {
            it is EditText && it.isShown } as EditText

        val before = server.store.getRecords("question_flow_answers").size
        find(questions.window.decorView) { it is RadioButton && it.text.toString() == "Something else" }!!.performClick()
        StartRoute.waitFor(1_000) { false }
        assertEquals(before, server.store.getRecords("question_flow_answers").size)
        assertTrue(questions.binding.btnNext.isShown)
        input().setText("Too busy")
        questions.binding.btnNext.performClick()
        assertTrue(StartRoute.describe(questions), StartRoute.waitFor { "How many meals did you skip?" in StartRoute.texts(questions) })
        val other = server.store.getRecords("question_flow_answers")[before].asJsonObject.getAsJsonArray("options").single().asJsonObject
        assertEquals(3, other.get("id").asInt)
        assertEquals("Too busy", other.getAsJsonObject("extra_info").get("other_input_content").asString)

        input().setText("0")
        questions.binding.btnNext.performClick()
        assertTrue(StartRoute.describe(questions), StartRoute.waitFor { questions.isFinishing })
        val count = server.store.getRecords("question_flow_answers").drop(before + 1).single().asJsonObject
        assertEquals(902, count.getAsJsonObject("question").get("id").asInt)
        assertEquals("0", count.getAsJsonArray("options").single().asJsonObject.get("content").asString)
    }
}
