package com.obvivio.basic.gcm

import android.app.NotificationManager
import android.os.Bundle
import android.view.View
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.CoachConnectActivity
import com.obvivio.basic.activities.RatePlanActivity
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.gcm.handlers.RatePlanHandler
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * A rate-plan push opens the plan's rating screen; a low rating is kept on the server and opens coach connect with
 * the plan's coach.
 */
@RunWith(RobolectricTestRunner::class)
class RatePlanNotificationTest {

    @After
    fun signOut() {
        LocalBackend.shared().store.setting("feature_availabilities").remove("cp_ratings")
        FeatureFlagPreferences.getInstance().editor().remove("cp_ratings").remove("diet_plan_rating")
            .remove("cp_diet_plan_additional_feedback").commit()
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aLowDietPlanRatingIsKeptAndOpensCoachConnect() {
        val server = StartRoute.prepare()
        // The server's rating flags (diet plan ratings on, without the extra feedback options), as the app saves them.
        server.store.setting("feature_availabilities").add("cp_ratings", JsonParser.parseString(
            """{"sub_features": {"diet_plan_rating": {"sub_features": {"additional_feedback": {"available": false}}}}}"""))
        StartRoute.signIn(StartRoute.newUserStart(), server, "rate.plan-${System.nanoTime()}@example.com", true)
        val app = ObvivioApp.getInstance()
        FeatureAvailabilityUtils.refreshFeatureAvailability()
        StartRoute.waitFor(5_000) { FeatureFlagPreferences.getInstance().dietPlanRating }

        RatePlanHandler().handle(app, Bundle().apply {
            putString("data", """{"header": "Rate your diet plan", "content": "How is it going?",
                "action": "obvivio://rate_plan?expert_username=coach.anna&expert_name=Anna&plan_type=diet&expert_type=dietitian"}""")
        })
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .last { it.extras.getCharSequence("android.text")?.toString() == "How is it going?" }
        val intent = shadowOf(shown.contentIntent).savedIntent
        assertEquals(RatePlanActivity::class.java.name, intent.component?.className)

        val screen = Robolectric.buildActivity(RatePlanActivity::class.java, intent).setup().visible().get()
        StartRoute.waitFor(5_000) { screen.binding.radioGroup.childCount == 5 }
        screen.binding.radioGroup.getChildAt(1).performClick()
        val text = "Too many carbs ${System.nanoTime()}"
        screen.binding.input.setText(text)
        screen.binding.button.performClick()

        StartRoute.waitFor(5_000) { server.store.getRecords("plan_feedback").any { it.asJsonObject["user_feedback"]?.asString == text } }
        val kept = server.store.getRecords("plan_feedback").last { it.asJsonObject["user_feedback"]?.asString == text }.asJsonObject
        assertEquals(2, kept["user_rating"].asInt)
        assertEquals("diet", kept["plan_type"].asString)
        assertEquals("coach.anna", kept["expert_username"].asString)

        // The screen opens coach connect and closes once the server's answer reaches it.
        StartRoute.waitFor(5_000) { screen.isFinishing }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(CoachConnectActivity::class.java.name, next?.component?.className)
        assertTrue(screen.isFinishing)
        val connect = StartRoute.open(next) as CoachConnectActivity
        assertTrue(StartRoute.texts(connect).toString(), "Anna" in StartRoute.texts(connect))
        assertEquals(View.VISIBLE, connect.binding.button.visibility)
    }
}
