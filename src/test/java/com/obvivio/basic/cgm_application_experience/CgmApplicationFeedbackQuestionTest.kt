package com.obvivio.basic.cgm_application_experience

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.cgm.data.preferences.CgmPreference
import com.obvivio.basic.cgm_application_experience.data.model.ApplicationExperienceData
import com.obvivio.basic.cgm_application_experience.data.model.CgmTutorialConfig
import com.obvivio.basic.cgm_application_experience.data.model.HelpScreenConfigData
import com.obvivio.basic.cgm_application_experience.presentation.view.CgmApplicationFeedbackQuestionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The CGM application's feedback question (after the last tutorial step), for a user with CGM: its stored help screen's title heads it and its sub text follows. */
@RunWith(RobolectricTestRunner::class)
class CgmApplicationFeedbackQuestionTest {

    /** The flag store and the CGM store outlive the test in the process. */
    @After
    fun reset() {
        FeatureFlagPreferences.getInstance().editor().remove("cgm").commit()
        CgmPreference().cgmTutorialConfig = null
    }

    @Test
    fun theHelpScreensTitleHeadsTheScreenAndItsSubTextFollows() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("cgm", true).commit()
        CgmPreference().cgmTutorialConfig = CgmTutorialConfig(ApplicationExperienceData(
            helpScreenConfig = HelpScreenConfigData(title = "How did it go?", subText = "Pick what happened")))
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val intent = CgmApplicationFeedbackQuestionActivity.createIntent(app, 2, false)
        val screen = Robolectric.buildActivity(CgmApplicationFeedbackQuestionActivity::class.java, intent).setup().get()

        assertEquals("How did it go?", screen.findViewById<TextView>(R.id.formTitle).text.toString())
        assertEquals("Pick what happened", screen.findViewById<TextView>(R.id.formSubtitle).text.toString())
    }
}
