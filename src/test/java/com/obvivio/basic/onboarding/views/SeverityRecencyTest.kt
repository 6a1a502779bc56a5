package com.obvivio.basic.onboarding.views

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.ProfileExtrasHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The severity and recency questions the basic information editor opens after the user changed their medical
 * conditions: each checked condition with options asks how severe it is, then since when; the answers are saved as
 * the profile's medical conditions at the server and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class SeverityRecencyTest {

    @After
    fun logOut() {
        ProfileExtrasPref.getInstance().clear() // (process-wide, as the app's logout clears it)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theCheckedConditionsSeverityAndRecencyAreSaved() {
        val server = StartRoute.prepare()
        // The profile REST service (User's) is kept for the process: made anew on the local server's host
        com.obvivio.basic.rest.User::class.java.getDeclaredField("mApiService").apply { isAccessible = true }.set(null, null)
        val email = "severity-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        // The user's extras as the server keeps them: the conditions' options, and the one the user checked
        server.store.findUser(email)!!.extras.apply {
            add("all_info", JsonParser.parseString("""{"allergies": [], "cuisines": [], "diet_preference": [], "primary_goals": [],
                "medical_conditions": [], "medical_conditions_info": [{"tag": "diabetes", "name": "Diabetes",
                  "severity": [{"severity_label": "Mild"}, {"severity_label": "Severe"}],
                  "recency": [{"recency_label": "Under a year"}, {"recency_label": "Over a year"}]}]}"""))
            add("data", JsonParser.parseString("""{"show_rewards_and_winners": false, "show_healthy_suggestions": false,
                "can_create_team": false, "medical_conditions": [{"tag": "diabetes", "name": "Diabetes"}]}"""))
        }
        ProfileExtrasHelper.fetchProfileExtras(ProfileExtrasPref.getInstance()).blockingAwait()

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SeverityRecencyActivity.start(host, false)
        val screen = Robolectric.buildActivity(SeverityRecencyActivity::class.java, shadowOf(host).nextStartedActivity).setup().visible().get()
        val question = screen.findViewById<TextView>(R.id.tvSeverityRecencyQuestion)
        assertEquals("Diabetes", screen.findViewById<TextView>(R.id.tvSeverityRecencyTitle).text.toString())
        assertEquals(screen.getString(R.string.severity_question), question.text.toString())
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(3_000) { "Severe" in StartRoute.texts(screen) })
        find(screen.window.decorView, "Severe")!!.performClick()
        assertEquals(screen.getString(R.string.recency_question), question.text.toString())
        assertTrue(StartRoute.waitFor(3_000) { "Over a year" in StartRoute.texts(screen) })
        find(screen.window.decorView, "Over a year")!!.performClick()

        assertTrue(StartRoute.waitFor { screen.isFinishing })
        val saved = server.store.findUser(email)!!.extras.getAsJsonObject("data").getAsJsonArray("medical_conditions")
            .single().asJsonObject
        assertEquals("diabetes", saved.get("tag").asString)
        assertEquals("Severe", label(saved, "severity"))
        assertEquals("Over a year", label(saved, "recency"))
    }

    private fun label(condition: JsonObject, kind: String) =
        condition.getAsJsonArray(kind).single().asJsonObject.get("${kind}_label").asString

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
