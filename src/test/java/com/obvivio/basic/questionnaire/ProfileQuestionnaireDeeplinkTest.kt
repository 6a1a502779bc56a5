package com.obvivio.basic.questionnaire

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.diydietplanob.presentation.views.activity.DiyDpOnboardingQuestionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The extended-profile deep link opens the questionnaire flow and closes itself. */
@RunWith(RobolectricTestRunner::class)
class ProfileQuestionnaireDeeplinkTest {

    @Test
    fun extendedProfileLinkOpensTheQuestionnaire() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val intent = Intent(app, ExtendedProfileDeeplinkActivity::class.java).putExtra("source", "notifications")
        val activity = Robolectric.buildActivity(ExtendedProfileDeeplinkActivity::class.java, intent).setup().get()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DiyDpOnboardingQuestionsActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
