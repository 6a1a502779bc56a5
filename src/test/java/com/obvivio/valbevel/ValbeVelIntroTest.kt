package com.obvivio.valbevel

import android.content.Intent
import android.net.Uri
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.valbevel.presentation.activities.ValbeVelIntroActivity
import com.obvivio.valbevel.presentation.activities.ValbeVelQuestionsActivity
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
 * The plan recommendation survey's intro opens from its link with the landing page the server's settings hold;
 * its button (a page without a link) opens the survey's questions and closes the intro. With the survey off, the
 * intro closes at once.
 */
@RunWith(RobolectricTestRunner::class)
class ValbeVelIntroTest {

    @After
    fun logOut() {
        StartRoute.closeAll()
        LocalBackend.shared().store.setting("question_flow_initial").remove("29")
        FeatureFlagPreferences.getInstance().editor().putBoolean("valbe_vel_enabled", false).commit()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun openFromLink(): ValbeVelIntroActivity {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "survey-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("config_settings").add("fenlalio_infra", JsonParser.parseString("""
            {"plan_recommendation": {"landing_page_config": {"title_text": "Find your plan",
             "sub_text": "Answer a few questions", "cta_text": "Start now"}}}
        """))
        StartRoute.startedIntents()
        val link = Uri.parse("hmein://activity/ValbeVelIntroActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        assertEquals(ValbeVelIntroActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(ValbeVelIntroActivity::class.java, next).setup().get()
    }

    @Test
    fun introShowsTheServersLandingPageAndItsButtonOpensTheQuestions() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("valbe_vel_enabled", true).commit()
        val screen = openFromLink()
        val views = screen.binding
        assertTrue(StartRoute.waitFor { views.tvTitle.text.toString() == "Find your plan" })
        assertEquals("Answer a few questions", views.tvSubtitle.text.toString())
        assertEquals("Start now", views.btnAction.text.toString())

        StartRoute.startedIntents()
        views.btnAction.performClick()
        assertEquals(ValbeVelQuestionsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertTrue(screen.isFinishing)
    }

    /** The questions the intro's button opens (the default type, 29) ask the server's first question of that flow. */
    @Test
    fun theQuestionsTheIntroOpensAskTheServersFirstQuestion() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("valbe_vel_enabled", true).commit()
        // (the view models' factory is process-wide and keeps the first test's Application: made anew on this one)
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        val screen = openFromLink()
        LocalBackend.shared().store.setting("question_flow_initial").add("29", JsonParser.parseString(
            """{"question": {"id": 2901, "content": "What is your main goal?", "question_style": "radio"},
                "options": [{"id": 1, "content": "Lose weight"}, {"id": 2, "content": "Stay fit"}]}"""))
        assertTrue(StartRoute.waitFor { screen.binding.tvTitle.text.toString() == "Find your plan" })

        StartRoute.startedIntents()
        screen.binding.btnAction.performClick()
        val questions = StartRoute.open(shadowOf(screen).nextStartedActivity)
        assertTrue(StartRoute.describe(questions), StartRoute.waitFor { "Stay fit" in StartRoute.texts(questions) })
    }

    @Test
    fun surveyOffClosesTheIntro() {
        val screen = openFromLink()
        assertTrue(screen.isFinishing)
    }
}
