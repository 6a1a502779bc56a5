package com.obvivio.basic.activities

import android.app.Activity
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import android.widget.Button
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import app.actions.ObvivioApi
import com.google.gson.JsonParser
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.rest.User
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.LocalBackend

/**
 * The corporate challenge's join screen (opened by the onboarding once the user's corporate join is pending): it
 * shows the corporate's template pages, and its join button, once confirmed, joins the user to the challenge (where
 * the challenge lists cities, with the city the user picks).
 */
@RunWith(RobolectricTestRunner::class)
class CorpChallengeJoinTest {

    private val apiService = User::class.java.getDeclaredField("mApiService").apply { isAccessible = true }

    @After
    fun logOut() {
        apiService.set(null, null) // (process-wide: made anew on the next call)
        LocalBackend.shared().store.setting("corporate_options").entrySet().clear()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun openJoinScreen(email: String, cities: String? = null): CorpChallengeJoinActivity {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        server.store.setting("corporate_options").apply {
            addProperty("corporate_id", 31)
            addProperty("corporate_name", "Acme")
            add("template", JsonParser.parseString("""
                {"bg_color": "#FFFFFF", "pages": [
                  {"template_type": 1, "message": "Walk with Acme", "primary_color": "#000000"},
                  {"template_type": 2, "title": "Win prizes", "body": "Top walkers win", "primary_color": "#000000",
                   "secondary_color": "#333333"}]}
            """.trimIndent()))
            if (cities != null) add("cities", JsonParser.parseString(cities))
        }
        // On a device Retrofit hands its callbacks to the main thread, under Robolectric to OkHttp's, where the
        // screen's answer to the options (its pages and join button) throws: the REST service gets the device's delivery.
        val main = Handler(Looper.getMainLooper())
        apiService.set(null, BaseApiUtils.getAuthorizedApiRetrofitAdapter().newBuilder().callbackExecutor { main.post(it) }
            .build().create(ObvivioApi::class.java))
        StartRoute.startedIntents()
        return StartRoute.open(CorpChallengeJoinActivity.createIntent(ApplicationProvider.getApplicationContext())) as CorpChallengeJoinActivity
    }

    private fun join(screen: CorpChallengeJoinActivity) {
        val button = screen.findViewById<Button>(R.id.join_button)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { button.isEnabled && button.text == "Join" })
        button.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun theJoinButtonJoinsTheCorporateChallenge() {
        val email = "corp-join-${System.nanoTime()}@example.com"
        val screen = openJoinScreen(email)
        assertTrue(StartRoute.texts(screen).contains("Walk with Acme"))

        join(screen)
        assertTrue(StartRoute.waitFor { ObvivioApp.getInstance().profile.corporateId == 31 })
        assertEquals(31, LocalBackend.shared().store.findUser(email)!!.profile.get("corporate_id").asInt)
    }

    @Test
    fun aUserWhoAlreadyJoinedLeavesTheScreen() {
        val email = "corp-joined-${System.nanoTime()}@example.com"
        val screen = openJoinScreen(email)
        // The server already holds the user's join (from another device).
        LocalBackend.shared().store.findUser(email)!!.profile.addProperty("corporate_id", 31)

        join(screen)
        assertTrue(StartRoute.waitFor { screen.isFinishing })
    }

    @Test
    fun aChallengeWithCitiesJoinsWithThePickedCity() {
        val email = "corp-city-${System.nanoTime()}@example.com"
        val screen = openJoinScreen(email, """[{"id": 4, "name": "Pune"}, {"id": 5, "name": "Delhi"}]""")
        val button = screen.findViewById<Button>(R.id.join_button)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { button.isEnabled && button.text == "Next" })
        button.performClick()

        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CorporateOptionPickerActivity::class.java.name, pick.intent.component?.className)
        val picker = StartRoute.open(pick.intent)
        val cities = picker.findViewById<ListView>(R.id.corporate_option_picker_list)
        assertEquals("Delhi", cities.adapter.getItem(1))
        shadowOf(cities).performItemClick(1)
        assertTrue(StartRoute.waitFor { picker.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val joined = LocalBackend.shared().store.findUser(email)!!.profile
        assertEquals(5, joined.getAsJsonObject("corporate_challenge").get("city_id").asInt)
    }
}
