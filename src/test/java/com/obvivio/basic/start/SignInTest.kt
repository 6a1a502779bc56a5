package com.obvivio.basic.start

import android.view.View
import com.obvivio.auth.LaunchLoginBottomSheet
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.LaunchActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend
import ui.binding.LoginLayoutBinding

/**
 * Sign-in on the launcher's login sheet, against the local REST stand-in: a new user signs up with a code emailed
 * to the address they type, then (signed out again) logs in the same way.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Test
    fun signUpAndLogInOnTheLoginSheet() {
        val server = StartRoute.prepare()
        server.store.setting("onboarding_flow").addProperty("email_otp_enabled", true)
        val email = "signin-test@example.com"

        // A new user: the sheet opens on signup.
        val signup = sheetOf(StartRoute.newUserStart())
        enterEmailAndCode(signup, server, email)
        assertTrue(StartRoute.waitFor { signup.btnSkipPassword.visibility == View.VISIBLE })
        signup.btnSkipPassword.performClick()
        val profile = ObvivioApp.getInstance().profile
        val user = server.store.findUser(email)!!
        assertEquals(user.apiKey, profile.apiKey)
        assertTrue(profile.isVerified)

        // Signed out, the user logs in: the sheet's switch turns it to login.
        ObvivioApp.getInstance().logoutAndClearProfile()
        val launcher = StartRoute.newUserStart()
        StartRoute.waitFor(1_000) { false }
        launcher.findViewById<View>(R.id.formSecondText).performClick()
        enterEmailAndCode(sheetOf(launcher), server, email)
        // Logout drops the app's profile: the logged-in one is the app's new profile.
        val app = ObvivioApp.getInstance()
        assertTrue(StartRoute.waitFor { app.profile.isSignedIn && app.profile.apiKey == user.apiKey })
        assertEquals(user.id, app.profile.userId)
    }

    @Test
    fun signUpWithAnSmsCode() {
        val server = StartRoute.prepare()
        val phone = "9876543210"
        val sheet = sheetOf(StartRoute.newUserStart())
        sheet.etPhone.setText(phone)
        val sent = server.store.outbox.size
        sheet.btnSendOtp.performClick()
        assertTrue(StartRoute.waitFor { sheet.btnVerifyOtp.visibility == View.VISIBLE && server.store.outbox.size > sent })
        sheet.etVerifyOtp.setText(server.store.lastCodeSentTo(phone))
        sheet.btnVerifyOtp.performClick()
        assertTrue(StartRoute.waitFor { server.store.findUser(phone) != null })
        assertTrue(StartRoute.waitFor { ObvivioApp.getInstance().profile.apiKey == server.store.findUser(phone)!!.apiKey })
        assertTrue(ObvivioApp.getInstance().profile.isPhoneNumberLogin)
    }

    /** Signs the user out (before: a new user's start; after: later tests start as before) and drops the launch setting. */
    @Before
    @After
    fun signOut() {
        LocalBackend.shared().store.setting("onboarding_flow").remove("email_otp_enabled")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        ObvivioApp.getInstance().profile.clear()
    }

    private fun sheetOf(launcher: LaunchActivity): LoginLayoutBinding {
        val sheet = launcher.supportFragmentManager.fragments.last() as LaunchLoginBottomSheet
        return LoginLayoutBinding.bind(sheet.requireView().findViewById(R.id.loginLayout))
    }

    /** The user picks email, types the address, and types the code the server sent to it. */
    private fun enterEmailAndCode(sheet: LoginLayoutBinding, server: LocalBackend, email: String) {
        val sent = server.store.outbox.size
        sheet.btnEmailLogin.performClick()
        sheet.etEmail.setText(email)
        sheet.emailContinueButton.performClick()
        assertTrue(StartRoute.waitFor { sheet.btnVerifyOtp.visibility == View.VISIBLE && server.store.outbox.size > sent })
        sheet.etVerifyOtp.setText(server.store.lastCodeSentTo(email))
        sheet.btnVerifyOtp.performClick()
    }
}
