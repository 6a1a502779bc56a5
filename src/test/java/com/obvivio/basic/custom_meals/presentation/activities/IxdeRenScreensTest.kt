package com.obvivio.basic.custom_meals.presentation.activities

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.plans.plan_showcase.PlansActivity
import meals.CustomMealPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Custom meals: the merge-meal onboarding opens once, and the lock screen leads to the plans. */
@RunWith(RobolectricTestRunner::class)
class IxdeRenScreensTest {

    @Test
    fun onboardingOpensOnceAndTheLockScreenLeadsToPlans() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // CreateMealActivity, its caller, is not in the build yet: a plain activity hosts the call.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        IxdeRenOnboardingActivity.startIfOnBoarding(host)
        assertEquals(IxdeRenOnboardingActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)

        val block = Robolectric.buildActivity(IxdeRenBlockActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.custom_meal_block_message), block.binding.messageText.text.toString())
        // Showing the screen marks the custom meal onboarding as seen, so it doesn't open again.
        assertFalse(CustomMealPreferences(app).isOnBoarding)
        // (a signed-out user is also sent to the login screen by the base activity)
        while (shadowOf(host).nextStartedActivity != null) Unit
        IxdeRenOnboardingActivity.startIfOnBoarding(host)
        assertNull(shadowOf(host).nextStartedActivity)

        block.binding.actionButton.performClick()
        assertEquals(PlansActivity::class.java.name, shadowOf(block).nextStartedActivity.component?.className)
        assertTrue(block.isFinishing)
    }
}
