package com.obvivio.basic.onboarding

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.views.VerifyPhoneActivity
import com.obvivio.basic.start.StartRoute
import app.navigation3.AuthGate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The phone verification screen: reached through the app's class link with the phone number, it asks the server to
 * send a new code (resend), reads the code from the retrieved SMS and hands it back with the number (result 1003).
 */
@RunWith(RobolectricTestRunner::class)
class VerifyPhoneTest {

    @Test
    fun resentCodeFromTheSmsIsHandedBackWithTheNumber() {
        val server = StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val phone = "+15550104477"
        val intent = AuthGate.createDeepLinkIntent(app, "VerifyPhoneActivity")
        assertNotNull(intent)
        intent!!.putExtra("phone_number", phone)
        val screen = Robolectric.buildActivity(VerifyPhoneActivity::class.java, intent).setup().visible().get()

        assertEquals(app.getString(R.string.enter_otp_received_on_phone, phone),
            screen.findViewById<TextView>(R.id.tv_enter_otp_title).text.toString())
        val verify = screen.findViewById<Button>(R.id.bt_verify_login)
        screen.findViewById<EditText>(R.id.et_otp).setText("12")
        assertFalse(verify.isEnabled)

        screen.findViewById<TextView>(R.id.tv_otp_resend).performClick()
        assertTrue(StartRoute.waitFor { server.store.lastCodeSentTo(phone) != null })
        val code = server.store.lastCodeSentTo(phone)!!

        val sms = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "OTP $code is your code")
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION) // (sent as Play services sends it: holding its permission)
        app.sendBroadcast(sms)
        StartRoute.waitFor(3_000) { screen.isFinishing }

        assertTrue(screen.isFinishing)
        assertEquals(1003, shadowOf(screen).resultCode)
        assertEquals(code, shadowOf(screen).resultIntent.getStringExtra("key_otp"))
        assertEquals(phone, shadowOf(screen).resultIntent.getStringExtra("phone_number"))
    }
}
