package com.obvivio.nfc_actions.tag_actions

import android.content.Intent
import android.net.Uri
import android.nfc.NfcAdapter
import app.featureflags2.FeatureFlagPreferences
import app.mellalor.model.CalviTraResponse
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.reminder.view.activity.ReminderOptionsActivityV2
import com.obvivio.basic.start.StartRoute
import com.obvivio.nfc_actions.tag_actions.data.NfcActionPreference
import com.obvivio.nfc_actions.tag_actions.presentation.view.NfcActionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A tapped water tag (NDEF_DISCOVERED with the tag's id and its data link) opens NfcActionActivity, as the
 * manifest routes it: with the tags feature off the screen closes at once; with it on, the tag's answer (here
 * the one cached for the tag) sends the user on to its deeplink.
 */
@RunWith(RobolectricTestRunner::class)
class NfcActionActivityTest {

    private val tagId = byteArrayOf(0x04, 0x5A, 0x1F)

    private fun setFlags(on: Boolean) {
        FeatureFlagPreferences.editorFor(FeatureFlagPreferences.getInstance())
            .putBoolean("ixtevo_tags", on).putBoolean("water_tag", on).commit()
    }

    private fun tap(): Intent = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED,
        Uri.parse("https://example.com/tag?data=5719829b6a10687013a1f569cef849e7f879468888bf4e03865d22e2050804ac"))
        .setClass(ObvivioApp.getInstance(), NfcActionActivity::class.java)
        .putExtra(NfcAdapter.EXTRA_ID, tagId)

    @Before
    @After
    fun reset() {
        setFlags(false)
        ObvivioApp.getInstance().getSharedPreferences("nfc_action_pref", 0).edit().clear().commit()
    }

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun waterTagOpensItsDeeplinkWhileTagsAreOn() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "nfc-tag-test@example.com", registered = true)
        val app = ObvivioApp.getInstance()
        while (shadowOf(app).nextStartedActivity != null) Unit

        // Tags off: the screen closes at once and opens nothing.
        val off = Robolectric.buildActivity(NfcActionActivity::class.java, tap()).setup().get()
        assertTrue(off.isFinishing)
        assertNull(shadowOf(off).nextStartedActivity)

        // Tags on: the tag's answer cached for its id (the id's bytes in hex) names the deeplink to open.
        setFlags(true)
        NfcActionPreference.getInstance().saveTagResponse("045A1F", CalviTraResponse("045A1F", "hmein://activity/ReminderOptionsActivity"))
        val screen = Robolectric.buildActivity(NfcActionActivity::class.java, tap()).setup().get()
        StartRoute.waitFor(20_000) { screen.isFinishing }
        assertTrue(screen.isFinishing)
        val next = shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        // The app resolves the link to its screen, the reminder options.
        assertEquals(ReminderOptionsActivityV2::class.java.name, next?.component?.className)
    }
}
