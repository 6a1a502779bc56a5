package com.obvivio.basic.start

import android.app.Activity
import android.app.Application
import android.os.Environment
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import auth.LoginRequest
import auth.LoginRequest2
import com.obvivio.auth.AuthApi
import com.obvivio.base.BaseApplication
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import stubs.backend.LocalBackend
import com.obvivio.basic.activities.LaunchActivity
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.Shadows.shadowOf

/**
 * The app's start as a user meets it, for the start tests and the StartScreens run: the launcher
 * as the manifest opens it, the screen it routes to, and the texts a screen shows.
 */
object StartRoute {

    /** Runs the main looper until [done] answers true or [millis] pass; true when it did. */
    fun waitFor(millis: Long = 20_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            // The clock moves on in steps, so that running animations end (idle() alone would run them forever).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * The test device: 16 GB of storage, 8 GB of it free (Robolectric's device has none), and frames drawn only as
     * the clock moves on (a spinner that turns while the screen waits would otherwise keep the looper busy forever).
     */
    fun prepareDevice() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4_000_000, 2_000_000, 2_000_000)
        ShadowChoreographer.setPaused(true)
    }

    fun launch(): LaunchActivity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()

    /** The local REST stand-in (stubs.backend), the app's REST host pointed at it before any REST call. */
    fun server(): LocalBackend {
        val server = LocalBackend.shared()
        ApiUrls2.setHOST(server.host)
        return server
    }

    /**
     * Signs [email] in on the launcher [launcher] as the login sheet does: an emailed code signs the account up, a
     * second code logs it in, and each server answer goes to the launcher's own success method.
     * [registered]: the account finished its profile earlier (the server's stored profile says so).
     */
    fun signIn(launcher: LaunchActivity, server: LocalBackend, email: String, registered: Boolean) {
        val app = BaseApplication.getInstance()
        AuthApi.sendEmailOtp(email, null, app.getString(R.string.recaptchaSiteKey)).blockingGet()
        val signupCode = server.store.lastCodeSentTo(email)!!
        val signup = LoginRequest2(email, "", BaseUtils.getDeviceType(), BaseUtils.getDeviceId(), signupCode, false, true)
            .apply { otpCode = signupCode }
        launcher.onSignupSuccess(email, false, AuthApi.signUp(BaseUtils.getAppVersion(app), signup).blockingGet().body()!!)
        if (registered) server.store.findUser(email)!!.profile.addProperty("registration_done", true)

        AuthApi.sendEmailOtp(email, null, app.getString(R.string.recaptchaSiteKey)).blockingGet()
        val login = LoginRequest(email, "", BaseUtils.getDeviceType(), null, BaseUtils.getDeviceId())
            .apply { otpCode = server.store.lastCodeSentTo(email) }
        launcher.onLoginSuccess(email, AuthApi.loginWithPassword(login).blockingGet().body(), false)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The activities started so far (taken off Robolectric's list), in order. */
    fun startedIntents(): List<Intent> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val out = ArrayList<Intent>()
        while (true) out.add(shadowOf(app).nextStartedActivity ?: break)
        return out
    }

    /** Opens the activity [intent] names, as the system would, and brings it to the resumed state. */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The texts of the view tree under [root] (TextViews and their subclasses), then those of Compose trees in it. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        collect(root, out)
        return out
    }

    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        collect(activity.window.decorView, out)
        // Dialogs and sheets are in windows of their own.
        if (activity is FragmentActivity) {
            for (f in activity.supportFragmentManager.fragments) {
                val dialogView = (f as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView
                if (dialogView != null) collect(dialogView, out)
            }
        }
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            val text = view.text?.toString()?.trim()
            if (!text.isNullOrEmpty()) out.add(text)
            val hint = view.hint?.toString()?.trim()
            if (text.isNullOrEmpty() && !hint.isNullOrEmpty()) out.add("[$hint]")
        }
        if (view is ViewRootForTest) {
            collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
        }
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { t ->
            t.text.trim().takeIf { it.isNotEmpty() }?.let { out.add(it) }
        }
        node.config.getOrNull(SemanticsProperties.EditableText)?.text?.trim()?.takeIf { it.isNotEmpty() }?.let { out.add(it) }
        for (child in node.children) collect(child, out)
    }
}
