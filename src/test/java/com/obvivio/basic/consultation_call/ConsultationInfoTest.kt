package com.obvivio.basic.consultation_call

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.start.StartRoute
import expertstore.ExpertStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The paid consultation call's info screen, from its class link: it shows the recommended expert and the diet
 * coach's benefits; "book now" keeps the expert and opens the payment link, and a paid result opens the booking.
 */
@RunWith(RobolectricTestRunner::class)
class ConsultationInfoTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun bookNowKeepsTheExpertAndAPaidResultOpensTheBooking() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "info-${System.nanoTime()}@example.com", registered = true)
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, 2); set(java.util.Calendar.HOUR_OF_DAY, 10); set(java.util.Calendar.MINUTE, 0) }
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", java.util.Locale.US)
        val start = format.format(day.time)
        val end = format.format(java.util.Date(day.timeInMillis + 30 * 60_000))
        val screen = """{"subtitle": "Talk to a coach", "benefits_title": "With {coach_name}", "disclaimer": "{coach_name} calls you",
            "cta_text": "Pay and book", "cta_link": "https://pay.example/consult",
            "benefits_list": [{"icon_link": "", "text": "A diet plan"}, {"icon_link": "", "text": "Weekly checks"}]}"""
        val config = JsonParser.parseString("""
            {"booking_source_id": 12, "config": {"screens": {"diet_coach": $screen, "exercise_coach": $screen}},
             "experts": [{"expert_id": 7, "expert_type": 1, "name": "Asha", "username": "asha", "profile_pic": "",
               "experience": 5, "specializations": ["Diabetes", "PCOS"], "bio": "", "tags": "", "slots": [
                 {"slot_id": 911, "start_time": "$start", "end_time": "$end", "is_booked": false, "is_expired": false}]}]}
        """).asJsonObject
        for ((k, v) in config.entrySet()) server.store.setting("paid_consultation").add(k, v)

        StartRoute.startedIntents()
        Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/ConsultationInfoActivity"))).setup()
        val link = StartRoute.startedIntents().last { it.component != null }
        assertEquals(ConsultationInfoActivity::class.java.name, link.component?.className)
        val info = StartRoute.open(link)
        val name = info.findViewById<TextView>(R.id.tvExpertName)
        assertTrue(StartRoute.describe(info), StartRoute.waitFor { name.text.toString() == "Asha" })
        assertEquals("5 yrs exp • Diabetes and PCOS", info.findViewById<TextView>(R.id.tvExperience).text.toString())
        assertTrue(StartRoute.waitFor { info.findViewById<android.widget.LinearLayout>(R.id.llBenefits).childCount == 2 })

        info.findViewById<TextView>(R.id.btnBook).performClick()
        assertEquals(7, ExpertStore().expertId)
        val pay = shadowOf(info).nextStartedActivityForResult
        assertEquals(WebViewActivityv2::class.java.name, pay.intent.component?.className)
        assertEquals("https://pay.example/consult", pay.intent.getStringExtra("url"))

        shadowOf(info).receiveResult(pay.intent, -11, null)
        val booking = shadowOf(info).nextStartedActivity
        assertEquals(ConsultationBookSlotActivity::class.java.name, booking.component?.className)
        assertTrue(info.isFinishing)
    }
}
