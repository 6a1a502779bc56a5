package com.obvivio.basic.expert_selection.common

import android.app.Activity
import android.content.ContentValues
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.PromotePremiumPlansActivity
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

/**
 * The coach's profile, as the coach tab opens it from the coach's photo (by username): it shows the coach the device's
 * coach table holds; a free user who chooses the coach gets the premium pitch naming the coach.
 */
@RunWith(RobolectricTestRunner::class)
class ExpertBioActivityTest {

    private val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun dropCoach() {
        app.getProfile().setApiKey(null).commit()
        app.contentResolver.delete(LogProvider.expertsUri, "email=?", arrayOf("asha.bio"))
    }

    @Test
    fun showsTheCoachAndAFreeUsersChoiceOpensThePitch() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "coach.bio.${System.nanoTime()}@example.com", true)
        app.contentResolver.insert(LogProvider.expertsUri, ContentValues().apply {
            put("expert_id", 31); put("name", "asha rao"); put("email", "asha.bio"); put("expert_type_key", "dietitian")
            put("bio", "Ten years of diabetes care"); put("designation", "Senior Dietitian"); put("languages", "English")
        })

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ExpertBioActivity.startWithUsername(host, "asha.bio")
        val bio = StartRoute.open(shadowOf(host).nextStartedActivity) as ExpertBioActivity
        assertTrue(StartRoute.describe(bio), StartRoute.waitFor { "Asha Rao" in StartRoute.texts(bio) })
        val texts = StartRoute.texts(bio)
        assertTrue(texts.toString(), "Senior Dietitian" in texts)
        assertTrue(texts.toString(), texts.any { it.startsWith("Ten years of diabetes care") })

        bio.binding.btnChooseExpert.performClick()
        val pitch = shadowOf(bio).nextStartedActivity
        assertEquals(PromotePremiumPlansActivity::class.java.name, pitch?.component?.className)
        assertEquals("asha rao", pitch.getStringExtra("expert_name"))
    }

    /** A coach the table holds with a testimonial shows it in the profile's testimonials pager (one: no auto-advance). */
    @Test
    fun showsTheCoachsTestimonials() {
        StartRoute.prepare()
        app.getProfile().setApiKey("key").commit()
        app.contentResolver.insert(LogProvider.expertsUri, ContentValues().apply {
            put("expert_id", 31); put("name", "asha rao"); put("email", "asha.bio"); put("expert_type_key", "dietitian")
            put("testimonial", """[{"testimonial": "Lost 6 kg with Asha", "user_name": "Ravi", "image_url": ""}]""")
        })

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ExpertBioActivity.startWithUsername(host, "asha.bio")
        val bio = StartRoute.open(shadowOf(host).nextStartedActivity) as ExpertBioActivity
        assertTrue(StartRoute.describe(bio), StartRoute.waitFor { StartRoute.texts(bio).containsAll(listOf("Lost 6 kg with Asha", "Ravi")) })
        assertEquals(1, bio.binding.vpTestimonial.adapter?.count)
    }
}
