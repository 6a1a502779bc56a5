package com.obvivio.basic.assistant.onboarding

import android.app.Activity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.activity.AssistantActivityV2
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Ria's intro, as the dashboard's assistant button opens it for a user without the assistant: it has the server set the
 * user's assistant up, and its button then opens the assistant chat.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumOnboardingActivityTest {

    /** The assistant's store is process-wide: no set-up an earlier test kept. */
    @Before
    @After
    fun logOut() {
        AssistantPreference.getInstance().remove("init_assist_data")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun buttonOpensTheAssistantOnceSetUp() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "ria.intro-${System.nanoTime()}@example.com", registered = true)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PremiumOnboardingActivity.start(host)
        val intro = StartRoute.open(shadowOf(host).nextStartedActivity) as PremiumOnboardingActivity
        assertTrue(server.log.toString(), StartRoute.waitFor(5_000) { AssistantPreference.getInstance().getInitAssistData() != null })

        intro.binding.button.performClick()
        assertEquals(AssistantActivityV2::class.java.name, shadowOf(intro).nextStartedActivity?.component?.className)
        assertTrue(intro.isFinishing)
    }
}
