package com.obvivio.basic.expert_selection.paid_user

import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.expert_selection.paid_user.views.RalreRiaLandingActivity
import com.obvivio.basic.expert_selection.paid_user.views.RalreRiaPreferencesActivity
import com.obvivio.basic.models.PremiumPlan
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend

/**
 * The premium coach matching's preference questions, opened from the matching landing's button: the flow's first
 * question (question type 38) is shown with its options.
 */
@RunWith(RobolectricTestRunner::class)
class RalreRiaPreferencesTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun tearDown() {
        StartRoute.closeAll()
        LocalBackend.shared().store.setting("question_flow_initial").remove("38")
        app.profile.setIsPremiumUser(false).clearPurchasePlan().commit()
        app.logoutAndClearProfile()
    }

    @Test
    fun theLandingButtonOpensThePreferenceQuestions() {
        val server = StartRoute.prepare()
        server.store.setting("allocated_experts").remove("experts")
        app.contentResolver.delete(LogProvider.expertsUri, null, null)
        StartRoute.signIn(StartRoute.newUserStart(), server, "ria-pref-${System.nanoTime()}@example.com", true)
        server.store.setting("question_flow_initial").add("38", JsonParser.parseString("""
            {"section_info": {"id": "time_preference", "current_section": 1, "total_sections": 3},
             "question": {"id": 3801, "content": "When do you like to talk?", "subtext": "Your coach's hours"},
             "options": [{"id": 1, "content": "Mornings"}, {"id": 2, "content": "Evenings"}]}"""))
        app.profile.setIsPremiumUser(true)
            .setPurchasedPlan(PremiumPlan.createFromJson("""{"name": "gold", "display_name": "Gold plan", "experts_count": 2}""")).commit()
        StartRoute.startedIntents()
        val landing = StartRoute.open(RalreRiaLandingActivity.createIntent(app)) as RalreRiaLandingActivity
        assertTrue(StartRoute.waitFor { landing.binding.button.isShown })
        landing.binding.button.performClick()
        val next = StartRoute.startedIntents().last()
        assertEquals(RalreRiaPreferencesActivity::class.java.name, next.component?.className)

        val questions = StartRoute.open(next)
        assertTrue(StartRoute.describe(questions), StartRoute.waitFor { "Evenings" in StartRoute.texts(questions) })
        assertTrue(StartRoute.texts(questions).containsAll(listOf("When do you like to talk?", "Mornings")))
    }
}
