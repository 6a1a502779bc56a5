package com.obvivio.diydietplanob

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.diet_plan.DietPlanActivityV2
import com.obvivio.diydietplanob.presentation.views.activity.CPDietQuestionnaireLaunchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The coach plan's diet questionnaire landing: its link opens it with the flow, "answer now" goes on to the diet plan's questionnaire. */
@RunWith(RobolectricTestRunner::class)
class CPDietQuestionnaireLaunchTest {

    @Test
    fun linkShowsTheLandingAndAnswerNowOpensTheDietPlan() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Uri.parse("hmein://activity/CPDietQuestionnaireLaunchActivity?flow_id=42")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(CPDietQuestionnaireLaunchActivity::class.java.name, next.component?.className)
        assertEquals(42, next.getIntExtra("flow_id", -1))

        val activity = Robolectric.buildActivity(CPDietQuestionnaireLaunchActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val title = activity.findViewById<android.widget.TextView>(com.obvivio.basic.R.id.tvTitle).text.toString()
        assertTrue(title, title.startsWith("Questionnaire launch title"))
        assertTrue(!activity.isFinishing)

        activity.findViewById<android.view.View>(com.obvivio.basic.R.id.btnAnswerNow).performClick()
        val plan = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(DietPlanActivityV2::class.java.name, plan.component?.className)
        assertEquals("true", plan.getStringExtra("force_questionnaire"))
        assertTrue(activity.isFinishing)
    }
}
