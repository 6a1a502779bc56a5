package com.obvivio.basic.comm_settings

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.comm_settings.presentation.view.CommunicationChannelActivity
import com.obvivio.basic.comm_settings.presentation.view.CommunicationChannelDataEntryActivity
import com.obvivio.basic.comm_settings.presentation.view.CommunicationSettingActivity
import com.obvivio.basic.services.ProfileSaveService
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
 * A phone channel (sms) for a user without a phone number: its row asks for the number first; the number entered is
 * saved with the profile and the entry returns to the list, which opens the channel's screen.
 */
@RunWith(RobolectricTestRunner::class)
class CommunicationChannelDataEntryTest {

    @After
    fun logOut() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun smsChannelAsksForThePhoneNumberAndSavesIt() {
        val server = StartRoute.prepare()
        val email = "comms-entry-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        server.store.setting("comms_channels").add("data", JsonParser.parseString(
            """[{"channel_type": "sms", "ui_info": {"channel_names": ["Offers"]}, "channels": [{"id": 41, "channel_name": "Offers", "frequency": "weekly"}]}]"""))
        try {
            val app = ObvivioApp.getInstance()
            val list = Robolectric.buildActivity(CommunicationSettingActivity::class.java, CommunicationSettingActivity.createIntent(app)).setup().get()
            val rows = list.findViewById<LinearLayout>(R.id.content_container)
            assertTrue(StartRoute.waitFor(10_000) { rows.childCount == 1 })
            rows.getChildAt(0).performClick()

            val asked = shadowOf(list).nextStartedActivityForResult
            assertEquals(CommunicationChannelDataEntryActivity::class.java.name, asked.intent.component?.className)
            val entry = StartRoute.open(asked.intent)
            assertEquals("+91", entry.findViewById<TextView>(R.id.formFooterText).text.toString())
            entry.findViewById<EditText>(R.id.formInputField).setText("98765 43210")
            entry.findViewById<android.view.View>(R.id.formButton).performClick()

            // The profile save runs as the system runs the service the entry started.
            val save = generateSequence { shadowOf(app).nextStartedService }
                .first { it.component?.className == ProfileSaveService::class.java.name }
            Robolectric.buildService(ProfileSaveService::class.java, save).create().startCommand(0, 1)
            assertTrue(StartRoute.describe(entry), StartRoute.waitFor(10_000) { entry.isFinishing })
            assertEquals(Activity.RESULT_OK, shadowOf(entry).resultCode)
            assertEquals("+919876543210", server.store.findUser(email)!!.profile.get("phoneno")?.asString)

            shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, null)
            assertEquals(CommunicationChannelActivity::class.java.name, shadowOf(list).nextStartedActivity.component?.className)
        } finally {
            server.store.setting("comms_channels").remove("data")
        }
    }
}
