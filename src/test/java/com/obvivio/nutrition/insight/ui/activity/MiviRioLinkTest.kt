package com.obvivio.nutrition.insight.ui.activity

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.insights.view.activity.InsightActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The nutrition insight screen: with nutrition insights on, the insights screen hands over to it by the app's
 * MiviRio link with the day's date; it shows the server's insight for that day.
 */
@RunWith(RobolectricTestRunner::class)
class MiviRioLinkTest {

    @After
    fun signOut() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("nutrition_insights", false).commit()
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun insightsScreenOpensTheNutritionInsightWithTheServersCards() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "nutrition.insight.${System.nanoTime()}@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // A day with unsynced food logs waits for their sync before it asks the insight: earlier tests' logs (the food
        // log database is kept open for the process) are marked synced, as on a new install that has none
        app.contentResolver.update(LogProvider.foodLogsUri, ContentValues().apply { put("synched", 1) }, null, null)
        FeatureFlagPreferences.getInstance().editor().putBoolean("nutrition_insights", true).commit()

        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/InsightActivity"))).setup().get()
        val insights = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(InsightActivity::class.java.name, insights.component?.className)
        val insightScreen = Robolectric.buildActivity(InsightActivity::class.java, insights).create().get()
        var next = shadowOf(insightScreen).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        if (next.component?.className == ActivityUrlHandler::class.java.name) {
            val second = Robolectric.buildActivity(ActivityUrlHandler::class.java, next).setup().get()
            next = shadowOf(second).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
        assertEquals(MiviRioActivity::class.java.name, next.component?.className)
        val date = next.getStringExtra("date")!!
        server.store.setting("nutrition_insights").add(date, JsonParser.parseString("""
            {"insight_id": 4713, "state": "generated", "data": [
              {"view_type": "header", "card_id": "head", "title": "Your day 4713", "subtitle": "Well balanced", "description": "Protein was on track."},
              {"view_type": "progress_card", "card_id": "progress", "header": {"title": "1,200 of 2,000 Cal", "subtitle": "Consumed",
                "icon": "", "progress": {"percentage": 60, "color": "#EA670C"}}, "items": []},
              {"view_type": "section_title", "card_id": "next", "title": "Try next 4713"}]}"""))

        val screen = StartRoute.open(next)
        assertTrue(StartRoute.texts(screen).toString(),
            StartRoute.waitFor { StartRoute.texts(screen).contains("Try next 4713") })
        assertTrue(StartRoute.texts(screen).contains("Your day 4713"))
    }
}
