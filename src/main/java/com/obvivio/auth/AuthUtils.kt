package com.obvivio.auth

import android.app.Activity
import android.os.Build
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import auth.DeviceInfo2
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.tasks.OnCompleteListener
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sign-in helpers shared by the launch screens: signing out of Google and of the credential
 * manager after a failed or abandoned sign-in, masking an email for display, and the device
 * details that go with a sign-in request.
 */
object AuthUtils {

    /** Signs the Google account out of the client; [listener] hears when it is done. */
    @JvmStatic
    fun doGoogleLogout(activity: Activity, signInClient: GoogleSignInClient, listener: OnCompleteListener<Void>) {
        signInClient.signOut().addOnCompleteListener(activity, listener)
    }

    /** Clears the credential the credential manager handed out, so the next sign-in asks again. */
    @JvmStatic
    fun signOutCredentialManager(activity: Activity) {
        val credentialManager = CredentialManager.create(activity)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                credentialManager.clearCredentialState(ClearCredentialStateRequest())
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * The email with the middle of its name hidden ("jo***e@mail.com"); names of two letters or
     * fewer keep only their first. Empty for no email.
     */
    @JvmStatic
    fun getObfuscatedEmail(email: String?): String {
        if (email.isNullOrEmpty()) return ""
        val at = email.indexOf('@')
        if (at < 0) return email
        val name = email.substring(0, at)
        val masked = if (name.length <= 2) {
            name.take(1) + "***"
        } else {
            name.take(2) + "***" + name.last()
        }
        return masked + email.substring(at)
    }

    /** The device details sent with a sign-in. */
    @JvmStatic
    fun getDeviceInfo(): DeviceInfo2 {
        return DeviceInfo2(
            BaseApplication.getInstance().appPreferences()?.installId ?: "",
            BaseUtils.getDeviceType(),
            Build.BRAND,
            Build.DEVICE,
            Build.VERSION.RELEASE,
            Build.MODEL,
            BaseUtils.getDeviceId() ?: ""
        )
    }
}
