package com.obvivio.onboarding_growth_flow

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ex-premium call link forwards its returning-user flow to the onboarding loader and closes. */
@RunWith(RobolectricTestRunner::class)
class ExPremiumBookCallDeepLinkActivityTest {

    @Test
    fun flowIsForwardedToTheOnboardingLoader() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ExPremiumBookCallDeepLinkActivity::class.java)
            .putExtra("returning_user_flow", "ex_premium")
        val activity = Robolectric.buildActivity(ExPremiumBookCallDeepLinkActivity::class.java, intent).setup().get()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OnboardingLoadingActivity::class.java.name, next.component?.className)
        assertTrue(activity.isFinishing)
    }
}
