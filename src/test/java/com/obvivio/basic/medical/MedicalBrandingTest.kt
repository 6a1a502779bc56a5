package com.obvivio.basic.medical

import auth.LoginRequest
import com.google.gson.JsonParser
import com.obvivio.auth.AuthApi
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.services.HandleUserLoginSignupService
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.PrefUtil
import com.obvivio.base.utils.BaseUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The medical partner's branding: a medical user's login marks the branding splash, the next start opens it
 * (MedicalBrandingActivity) with the partner's message, and after its three seconds the dashboard opens.
 */
@RunWith(RobolectricTestRunner::class)
class MedicalBrandingTest {

    @After
    fun tearDown() {
        StartRoute.closeAll()
        val app = ObvivioApp.getInstance()
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
        LocalBackend.shared().store.setting("medical_options").entrySet().clear() // the server's settings outlive the test
        PrefUtil.instance().setShowMedicalSplash(false) // (its store may outlive the test)
    }

    @Test
    fun medicalUserStartShowsTheBrandingThenTheDashboard() {
        val server = StartRoute.prepare()
        val email = "medical-${System.nanoTime()}@example.com"
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, email, registered = true)
        // the account is a medical partner's: its next login (as on a new install) marks the branding splash
        server.store.findUser(email)!!.profile.addProperty("source_type", "medical")
        AuthApi.sendEmailOtp(email, null, launcher.getString(R.string.recaptchaSiteKey)).blockingGet()
        val login = LoginRequest(email, "", BaseUtils.getDeviceType(), null, BaseUtils.getDeviceId())
            .apply { otpCode = server.store.lastCodeSentTo(email) }
        launcher.onLoginSuccess(email, AuthApi.loginWithPassword(login).blockingGet().body(), false)
        // the work after the login runs as the system runs the service the launcher started
        val afterLogin = generateSequence { shadowOf(launcher.application).nextStartedService }
            .lastOrNull { it.component?.className == HandleUserLoginSignupService::class.java.name }
        Robolectric.buildService(HandleUserLoginSignupService::class.java, afterLogin).create().startCommand(0, 1)
        assertTrue(StartRoute.waitFor(3_000) { PrefUtil.instance().canShowMedicalSplash() })
        server.store.setting("medical_options").apply {
            addProperty("hospital_id", 12)
            add("template", JsonParser.parseString("""{"pages": [{"message": "Care by City Hospital"}]}"""))
        }

        val branding = StartRoute.signedInStart()!!
        assertTrue(StartRoute.describe(branding), branding is MedicalBrandingActivity)
        assertTrue(StartRoute.describe(branding), StartRoute.waitFor(5_000) { StartRoute.texts(branding).contains("Care by City Hospital") })

        var next: android.content.Intent? = null
        StartRoute.waitFor(5_000) { next = StartRoute.startedIntents().lastOrNull { it.component != null }; next != null }
        assertEquals(DashboardActivity::class.java.name, next?.component?.className)
    }
}
