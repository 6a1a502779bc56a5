package com.obvivio.basic.activities

import android.app.Activity
import android.widget.Button
import com.obvivio.basic.R
import com.obvivio.basic.plans.plan_showcase.PlansActivity
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A free user who asks to talk to a coach on the coach's bio gets the premium pitch (as ExpertBioActivity opens it, with
 * the coach's name); its button opens the plans with the bio's source.
 */
@RunWith(RobolectricTestRunner::class)
class PromotePremiumPlansActivityTest {

    @Test
    fun coachPitchNamesTheCoachAndOpensThePlans() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PromotePremiumPlansActivity.start(host, "Asha", "expert_bio")
        val pitch = StartRoute.open(shadowOf(host).nextStartedActivity)
        val texts = StartRoute.texts(pitch)
        assertTrue(texts.toString(), pitch.getString(R.string.discuss_with_expert_info, "Asha") in texts)

        pitch.findViewById<Button>(R.id.btn_action).performClick()
        val plans = shadowOf(pitch).nextStartedActivity
        assertEquals(PlansActivity::class.java.name, plans.component?.className)
        assertEquals("expert_bio", plans.getStringExtra("source"))
    }
}
