package com.obvivio.basic.rating.view.activity

import android.app.Activity
import android.content.ContentValues
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Rating the coach after a call (the dashboard's call rating, RateExpertActivity.start): the screen names the coach,
 * the stars and feedback go to the server, a five-star rating asks for a Play Store review, and "not now" closes it.
 */
@RunWith(RobolectricTestRunner::class)
class RateExpertTest {

    private val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun dropCoach() {
        app.contentResolver.delete(LogProvider.expertsUri, "email=?", arrayOf("asha.rate"))
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
    }

    @Test
    fun aFiveStarRatingReachesTheServerAndAsksForAReview() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "rate.coach.${System.nanoTime()}@example.com", true)
        app.contentResolver.insert(LogProvider.expertsUri, ContentValues().apply {
            put("expert_id", 32); put("name", "asha rao"); put("email", "asha.rate"); put("expert_type_key", "dietitian")
            put("designation", "Senior Dietitian")
        })

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RateExpertActivity.start(host, "asha.rate", false)
        val rate = StartRoute.open(shadowOf(host).nextStartedActivity) as RateExpertActivity
        assertTrue(StartRoute.describe(rate), StartRoute.waitFor { "asha rao" in StartRoute.texts(rate) })

        rate.binding.editText.setText("Clear advice")
        rate.binding.button.performClick()
        val dialog = { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertTrue(StartRoute.waitFor(10_000) { dialog()?.isShowing == true })
        val sent = server.store.getRecords("expert_ratings").last().asJsonObject
        assertEquals(5, sent["user_rating"].asInt)
        assertEquals("asha.rate", sent["expert_user"].asString)
        assertEquals("Clear advice", sent["user_feedback"].asString)

        dialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(StartRoute.waitFor(5_000) { rate.isFinishing })
    }
}
