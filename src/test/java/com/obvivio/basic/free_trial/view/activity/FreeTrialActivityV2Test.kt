package com.obvivio.basic.free_trial.view.activity

import android.app.Activity
import android.content.ContentValues
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.freetrial.ui.FreeTrialFeedbackDialog
import com.obvivio.basic.freetrial.FreeTrialPrefs
import com.obvivio.basic.persistence.OneTimeEventPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.activities.BookingActivity
import com.obvivio.basic.providers.LogProvider
import stubs.backend.LocalBackend
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The free trial's coach screen is not shown again: a user whose trial is already on goes to the coach tab. */
@RunWith(RobolectricTestRunner::class)
class FreeTrialActivityV2Test {

    @Test
    fun activatedTrialGoesToTheCoachTab() {
        ObvivioApp.getInstance().profile.setFreeTrialActivated(true).commit()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FreeTrialActivityV2.launch(host, null, "test", false, false)
        val screen = Robolectric.buildActivity(FreeTrialActivityV2::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(screen.isFinishing)
        val next = shadowOf(screen).nextStartedActivity ?: StartRoute.startedIntents().last()
        assertEquals(DashboardActivity::class.java.name, next.component?.className)
    }

    @After
    fun signOut() {
        ObvivioApp.getInstance().contentResolver.delete(LogProvider.expertsUri, "email=?", arrayOf("asha.ft"))
        LocalBackend.shared().store.setting("experts_by_source").remove("free_trial")
        ObvivioApp.getInstance().profile.setApiKey(null).setFreeTrialActivated(false).commit()
        FreeTrialPrefs.getInstance().setBackFeedbackEnabled(false)
        OneTimeEventPreferences.instance.remove("has_ft_feedback_asked")
    }

    /** An eligible user's coach card shows; Activate has the server grant the trial with that coach, then the slot choice opens. */
    @Test
    fun withACoachActivateGrantsTheTrialAndOpensTheSlotChoice() {
        val (server, email, screen) = coachCard(eligible = true)
        StartRoute.startedIntents()
        screen.findViewById<EditText>(R.id.ft_phone_input).setText("9876543210")
        screen.findViewById<View>(R.id.secondary_button).performClick()
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { screen.isFinishing })
        val profile = server.store.findUser(email)!!.profile
        assertEquals(true, profile.get("free_trial_activated")?.asBoolean)
        assertEquals("[\"asha.ft\"]", profile.get("free_trial_experts").toString())
        val next = StartRoute.startedIntents().last()
        assertEquals(BookingActivity::class.java.name, next.component?.className)
        assertEquals("asha.ft", next.getStringExtra("expert_username"))
    }

    /** The server grants the trial only to a user it holds eligible: otherwise Activate stays on the card, to try again. */
    @Test
    fun aUserTheServerHoldsIneligibleIsRefused() {
        val (server, email, screen) = coachCard(eligible = false)
        val activate = screen.findViewById<View>(R.id.secondary_button)
        screen.findViewById<EditText>(R.id.ft_phone_input).setText("9876543210")
        activate.performClick()
        assertTrue(server.log.toString(), StartRoute.waitFor { server.log.any { "free_trial/activate" in it && it.endsWith("403") } })
        StartRoute.waitFor(1_000) { false }
        assertTrue(activate.isEnabled)
        assertTrue(!screen.isFinishing)
        assertEquals(null, server.store.findUser(email)!!.profile.get("free_trial_activated"))
    }

    /** With the server's back survey on, back on the coach card asks, once, why the user leaves; a reason goes to the coach tab, and a second back leaves without asking. */
    @Test
    fun backAsksWhyOnceAndAReasonGoesToTheCoachTab() {
        OneTimeEventPreferences.instance.remove("has_ft_feedback_asked") // (process-wide: an earlier test may have asked)
        val (_, _, screen) = coachCard(eligible = true)
        FreeTrialPrefs.getInstance().setBackFeedbackEnabled(true) // the server's free_trial/ft_back_survey, as the feature sync stores it
        StartRoute.startedIntents()
        (screen as FreeTrialActivityV2).onBackPressed()
        val reason = screen.getString(R.string.ft_feedback_not_ready)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(3_000) {
            StartRoute.texts(screen).containsAll(listOf(screen.getString(R.string.ft_feedback_main_question), reason)) })
        assertFalse(screen.isFinishing)

        val sheet = screen.supportFragmentManager.findFragmentByTag(FreeTrialFeedbackDialog::class.java.name) as DialogFragment
        fun find(v: View): View? = if (v is TextView && v.text.toString() == reason) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(sheet.dialog!!.window!!.decorView)!!.performClick()
        StartRoute.waitFor(1_000) { false }
        assertEquals(DashboardActivity::class.java.name, StartRoute.startedIntents().last().component?.className)
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag(FreeTrialFeedbackDialog::class.java.name))

        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag(FreeTrialFeedbackDialog::class.java.name))
    }

    /** A signed-in user (the server holding them [eligible] for the trial or not) opens the screen on the coach it offers. */
    private fun coachCard(eligible: Boolean): Triple<LocalBackend, String, Activity> {
        val server = StartRoute.prepare()
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        val email = "ft.coach.${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, true)
        if (eligible) server.store.findUser(email)!!.profile.addProperty("is_free_trial_eligible", true)
        server.store.setting("experts_by_source").add("free_trial",
            JsonParser.parseString("""[{"username": "asha.ft", "is_auto_recommended": true}]"""))
        // (the coach as the dashboard's coach sync left it in the device's coach table)
        ObvivioApp.getInstance().contentResolver.insert(LogProvider.expertsUri, ContentValues().apply {
            put("expert_id", 52); put("name", "Asha Rao"); put("email", "asha.ft"); put("expert_type_key", "dietitian")
        })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FreeTrialActivityV2.launch(host, null, "test", false, false)
        val screen = StartRoute.open(shadowOf(host).nextStartedActivity)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { "Asha Rao" in StartRoute.texts(screen) })
        return Triple(server, email, screen)
    }

    /** Without the trial and with no coach the server offers, the screen says so; retry asks again twice, then gives up. */
    @Test
    fun withoutACoachRetryAsksAgainThenGoesToTheCoachTab() {
        val server = StartRoute.prepare()
        // (the view models' factory is process-wide and keeps the first test's Application: made anew on this one)
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        StartRoute.signIn(StartRoute.newUserStart(), server, "ft.v2.${System.nanoTime()}@example.com", true)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FreeTrialActivityV2.launch(host, null, "test", false, false)
        val screen = StartRoute.open(shadowOf(host).nextStartedActivity)
        val error = screen.getString(R.string.coach_load_error_message)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { StartRoute.texts(screen).contains(error) })

        val retry = screen.findViewById<View>(R.id.tertiary_button)
        val asked = { server.log.count { it.toString().contains("experts/list/by_source") } }
        val before = asked()
        retry.performClick()
        assertTrue(server.log.toString(), StartRoute.waitFor { asked() > before })
        retry.performClick()
        retry.performClick()
        assertTrue(screen.isFinishing)
        val next = shadowOf(screen).nextStartedActivity ?: StartRoute.startedIntents().last()
        assertEquals(DashboardActivity::class.java.name, next.component?.className)
    }
}
