package com.obvivio.basic.zenvetec

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.zenvetec.data.models.YogaInfoItem
import com.obvivio.basic.zenvetec.data.sources.YogaDb
import com.obvivio.basic.zenvetec.presentation.activities.YogaDetailsActivity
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
 * The workout home's yoga card (a paid user with a yoga coach): it previews the day's yoga plan from the server; a tap
 * on a pose opens that pose's details page.
 */
@RunWith(RobolectricTestRunner::class)
class YogaPreviewCardTest {

    private val app = ObvivioApp.getInstance()

    @After
    fun signOut() {
        Thread { YogaDb.clearAllData() }.apply { start() }.join()
        for (day in 1..7) LocalBackend.shared().store.setting("yoga_plan").remove("$day")
        app.contentResolver.delete(LogProvider.expertsUri, "email=?", arrayOf("mira.yoga"))
        app.profile.setIsPremiumUser(false).commit()
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
    }

    @Test
    fun cardPreviewsTheDaysPosesAndOpensOne() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "yoga.card-${System.nanoTime()}@example.com", true)
        app.profile.setIsPremiumUser(true).commit()
        // The yoga coach as the coach sync stores it on the device
        app.contentResolver.insert(LogProvider.expertsUri, ContentValues().apply {
            put("expert_id", 23); put("name", "Mira Shah"); put("email", "mira.yoga")
            put("expert_type_key", "yoga"); put("is_allocated", 1)
        })
        for (day in 1..7) server.store.setting("yoga_plan").add("$day", JsonParser.parseString(
            """{"last_updated_at": 1, "is_rest_day": false, "plan": [{"name": "Warm up",
                "workout_list": [{"yoga_id": 11, "name": "Sun salutation", "reps": 3, "type": 1}]}]}"""))

        val link = Uri.parse("hmein://activity/WorkoutHome")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val home = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
        val shown = { name: String -> ArrayList<View>().also { home.window.decorView.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) } }
        assertTrue(StartRoute.texts(home).toString(), StartRoute.waitFor(5_000) { shown("Sun salutation").isNotEmpty() })

        generateSequence(shown("Sun salutation").first()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        StartRoute.waitFor(1_000) { shadowOf(home).peekNextStartedActivity() != null }
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(YogaDetailsActivity::class.java.name, opened.component?.className)
        assertEquals("Sun salutation", opened.getParcelableExtra<YogaInfoItem>("yoga_info_item")?.name)
    }
}
