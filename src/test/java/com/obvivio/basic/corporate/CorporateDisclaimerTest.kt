package com.obvivio.basic.corporate

import android.widget.Button
import auth.LoginRequest
import com.obvivio.auth.AuthApi
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.PrefUtil
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend

/**
 * The corporate disclaimer: a corporate member whose signup carried the disclaimer's address is shown it by the start
 * (CorporateDisclaimerActivity, before the dashboard); its button records it as shown and closes it.
 */
@RunWith(RobolectricTestRunner::class)
class CorporateDisclaimerTest {

    @After
    fun tearDown() {
        StartRoute.closeAll()
        val app = ObvivioApp.getInstance()
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
        LocalBackend.shared().store.setting("corporate_disclaimer").entrySet().clear() // the server's settings outlive the test
        PrefUtil.instance().setDisclaimerUrl(null) // (these stores may outlive the test)
        AppConfigPreference.getInstance().setDisclaimerShown(false).setDisclaimerDenied(false).applyChanges()
    }

    @Test
    fun corporateMemberStartShowsTheDisclaimerOnce() {
        val server = StartRoute.prepare()
        server.store.setting("corporate_disclaimer").addProperty("url", "http://127.0.0.1:1/disclaimer.html")
        val email = "corp-disclaimer-${System.nanoTime()}@example.com"
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, email, registered = true)
        // the account joined its corporate: its next login (as on a new install) says so
        server.store.findUser(email)!!.profile.addProperty("corporate_id", 31)
        AuthApi.sendEmailOtp(email, null, launcher.getString(R.string.recaptchaSiteKey)).blockingGet()
        val login = LoginRequest(email, "", BaseUtils.getDeviceType(), null, BaseUtils.getDeviceId())
            .apply { otpCode = server.store.lastCodeSentTo(email) }
        launcher.onLoginSuccess(email, AuthApi.loginWithPassword(login).blockingGet().body(), false)

        val disclaimer = StartRoute.signedInStart()!!
        assertTrue(StartRoute.describe(disclaimer), disclaimer is CorporateDisclaimerActivity)
        disclaimer.findViewById<Button>(R.id.positive_btn).performClick()
        assertTrue(disclaimer.isFinishing)
        assertFalse(AppConfigPreference.getInstance().shouldShowDisclaimer())
        assertFalse(AppConfigPreference.getInstance().isDisclaimerDenied())
    }
}
