package com.obvivio.basic.trackers_onboarding

import android.app.Activity
import android.content.ContentValues
import androidx.test.platform.app.InstrumentationRegistry
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.activities.NutritionSearchActivity
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.persistence.OnboardingPreference
import com.obvivio.basic.persistence.OnboardingPreferences2
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.trackers_onboarding.ui.food_tracker.OnboardingMealTypeChooserActivity
import com.obvivio.basic.trackers_onboarding.ui.tracker_landing.OnboardingTrackerMainActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.mealtype.MealTypeInterface
import food.tracking.FoodLogTracker
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The food tracker onboarding's meal chooser: while the onboarding waits for its success screen and a food is logged
 * today, the tracker landing hands the dashboard the server's food card intro, which opens the meal chooser; a meal
 * picked opens the food search for it as the onboarding's, and a food logged there closes the chooser.
 */
@RunWith(RobolectricTestRunner::class)
class TrackerOnboardingMealChooserTest {

    @After
    fun tearDown() {
        LocalBackend.shared().store.setting("tracker_onboarding_config").entrySet().clear()
        OnboardingPreferences2.instance.setShowSuccessObTrackerScreen(false)
        OnboardingPreference.instance.setCompleteLanleTorOb(true)
        OnboardingPreferences2.instance.setCompleteLanleTorOb(true) // (both holders are process-wide)
        StartRoute.closeAll() // (its dashboard, landing and chooser would go on running in later tests)
        // (the food log outlives the test: a later landing would read today's food). The delete only marks it deleted and
        // unsynced, and a day with an unsynced log keeps the nutrition insight waiting for a sync: marked synced, as the
        // sync would leave it
        val resolver = ObvivioApp.getInstance().contentResolver
        resolver.delete(LogProvider.foodLogsUri, "name = ?", arrayOf("Idli r41"))
        resolver.update(LogProvider.foodLogsUri, ContentValues().apply { put("synched", 1) }, "name = ?", arrayOf("Idli r41"))
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theDashboardsFoodIntroOpensTheChooserWhoseMealOpensTheOnboardingsFoodSearch() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "tracker-ob-meal@example.com", registered = true)
        server.store.setting("tracker_onboarding_config").apply {
            add("context_screen_ui", JsonParser.parseString("""{"header_text": "Track your food 7391", "cta_text": "Start 7391"}"""))
            add("food_card_intro_ui", JsonParser.parseString("""{"header_text": "Your first meal 7391"}"""))
        }
        OnboardingPreferences2.instance.setCompleteLanleTorOb(false)
        OnboardingPreference.instance.setCompleteLanleTorOb(false) // (see TrackerOnboardingTest)
        OnboardingPreferences2.instance.setShowSuccessObTrackerScreen(true)
        val today = ObvivioUtils.getStorageDateFormat().format(Calendar.getInstance().time)
        val entry = FoodLogEntry.createBasicEntry(-1, 0, 4243, "Idli r41", 7, "plate", "B", today, 1.0, FoodLoggingSource.SEARCH)
        entry.foodItem.foodCalories = 150.0
        assertTrue(FoodLogTracker.trackFood(entry).first)
        val dashboard = StartRoute.signedInStart()
        assertTrue(dashboard is DashboardActivity)

        val landingIntent = StartRoute.startedIntents().last { it.component?.className == OnboardingTrackerMainActivity::class.java.name }
        val landing = StartRoute.open(landingIntent)
        assertTrue(StartRoute.waitFor(10_000) { landing.isFinishing })
        // the landing's dashboard intent (single top) reaches the open dashboard
        val toDashboard = StartRoute.startedIntents().last { it.component?.className == DashboardActivity::class.java.name }
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(dashboard, toDashboard)
        val chooserIntent = StartRoute.startedIntents().last { it.component != null }
        assertEquals(OnboardingMealTypeChooserActivity::class.java.name, chooserIntent.component?.className)

        val chooser = StartRoute.open(chooserIntent)
        chooser.findViewById<android.view.View>(R.id.linearToolbarTextSubtitle).performClick()
        val search = shadowOf(chooser).nextStartedActivityForResult
        assertEquals(NutritionSearchActivity::class.java.name, search.intent.component?.className)
        assertEquals(MealTypeInterface.MealType.BREAKFAST.ordinal, search.intent.getIntExtra("mealtype", -1))
        assertTrue(search.intent.getBooleanExtra("is_onboarding", false))
        shadowOf(chooser).receiveResult(search.intent, Activity.RESULT_OK, null)
        assertTrue(chooser.isFinishing)
    }
}
