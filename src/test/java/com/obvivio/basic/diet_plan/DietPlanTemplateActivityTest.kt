package com.obvivio.basic.diet_plan

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.norrelia.presentation.view.activity.NorreLiaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The diet plan template link opens the DIY plan screen with its source (the link handler's label) and closes. */
@RunWith(RobolectricTestRunner::class)
class DietPlanTemplateActivityTest {

    @Test
    fun linkOpensThePlanScreenWithItsSource() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Uri.parse("hmein://activity/DietPlanTemplateActivity?source=reminder")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(DietPlanTemplateActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(DietPlanTemplateActivity::class.java, next).setup().get()
        val plan = shadowOf(activity).nextStartedActivity
        assertEquals(NorreLiaActivity::class.java.name, plan.component?.className)
        assertEquals(next.getStringExtra("source"), plan.getStringExtra("source"))
        assertEquals("app_link", plan.getStringExtra("source"))
        assertTrue(activity.isFinishing)
    }
}
