package com.obvivio.basic.start

import android.os.Looper
import auth.LoginRequest
import auth.LoginRequest2
import com.obvivio.auth.AuthApi
import com.obvivio.auth.LaunchLoginSignupFragment
import com.obvivio.base.BaseApplication
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.LaunchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/** Sign-in against the local REST stand-in: a new user signs up with an emailed code, then logs in with it. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Test
    fun signUpAndLogInThroughTheServerStoreTheSignedInUser() {
        val server = LocalBackend.shared()
        ApiUrls2.setHOST(server.host)
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        idleUntil { activity.supportFragmentManager.fragments.lastOrNull() is LaunchLoginSignupFragment }

        val email = "signin-test@example.com"
        val app = BaseApplication.getInstance()
        AuthApi.sendEmailOtp(email, null, app.getString(R.string.recaptchaSiteKey)).blockingGet()
        val signupCode = server.store.lastCodeSentTo(email)!!
        val signup = LoginRequest2(email, "", BaseUtils.getDeviceType(), BaseUtils.getDeviceId(), signupCode, false, true)
            .apply { otpCode = signupCode }
        val signedUp = AuthApi.signUp(BaseUtils.getAppVersion(app), signup).blockingGet().body()!!
        activity.onSignupSuccess(email, false, signedUp)
        val profile = ObvivioApp.getInstance().profile
        val user = server.store.findUser(email)!!
        assertEquals(user.apiKey, profile.apiKey)
        assertTrue(profile.isVerified)

        AuthApi.sendEmailOtp(email, null, app.getString(R.string.recaptchaSiteKey)).blockingGet()
        val loginCode = server.store.lastCodeSentTo(email)!!
        val login = LoginRequest(email, "", BaseUtils.getDeviceType(), null, BaseUtils.getDeviceId())
            .apply { otpCode = loginCode }
        activity.onLoginSuccess(email, AuthApi.loginWithPassword(login).blockingGet().body(), false)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(profile.isSignedIn)
        assertEquals(user.apiKey, profile.apiKey)
        assertEquals(user.id, profile.userId)
    }

    /** Signs the user out again, so that tests after this one in the same process start signed out. */
    @After
    fun signOut() {
        ObvivioApp.getInstance().profile.clear()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }
}
