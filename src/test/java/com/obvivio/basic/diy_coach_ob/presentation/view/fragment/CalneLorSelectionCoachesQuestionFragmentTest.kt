package com.obvivio.basic.diy_coach_ob.presentation.view.fragment

import android.app.Activity
import android.widget.RadioButton
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy_coach_ob.presentation.view.activity.CalneLorFenlalioActivity
import com.obvivio.basic.diy_coach_ob.presentation.view.activity.CalneLorSelectionActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The DIY coach onboarding's question (the questionnaire's type 51), as the server gives it: the coach types are offered,
 * Next waits for a pick, then opens the coach choice of the picked type.
 */
@RunWith(RobolectricTestRunner::class)
class CalneLorSelectionCoachesQuestionFragmentTest {

    @After
    fun cleanUp() {
        LocalBackend.shared().store.setting("question_flow_initial").remove("51")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun pickedCoachTypeOpensItsCoachChoice() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "diy.coach-${System.nanoTime()}@example.com", true)
        server.store.setting("question_flow_initial").add("51", JsonParser.parseString("""
            {"section_info": {"id": "diy_1connect_onboarding"},
             "question": {"id": 901, "content": "Which coach would you like?", "subtext": "Pick one to start"},
             "options": [{"id": 11, "content": "Diet coach", "extra_info": {"expert_type": 1}},
                         {"id": 12, "content": "Fitness coach", "extra_info": {"expert_type": 2}}]}"""))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CalneLorFenlalioActivity.launch(host, 51)
        val flow = StartRoute.open(shadowOf(host).nextStartedActivity) as CalneLorFenlalioActivity
        assertTrue(StartRoute.describe(flow), StartRoute.waitFor { "Fitness coach" in StartRoute.texts(flow) })
        assertTrue(StartRoute.texts(flow).toString(), "Which coach would you like?" in StartRoute.texts(flow))
        val next = flow.binding.panel.secondaryButton
        assertFalse(next.isEnabled)

        flow.findViewById<RadioButton>(12).performClick()
        assertTrue(StartRoute.waitFor(2_000) { next.isEnabled })
        next.performClick()
        val opened = shadowOf(flow).nextStartedActivity
        assertEquals(CalneLorSelectionActivity::class.java.name, opened?.component?.className)
        assertEquals(2, opened.getIntExtra("expert_type", -1))
    }
}
