package com.obvivio.basic.start

import android.app.Activity
import android.app.Application
import android.os.Environment
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import auth.AppStatusResponse
import com.obvivio.basic.activities.LaunchActivity
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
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
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** The test device's storage: 16 GB, 8 GB of it free (Robolectric's device has none by default). */
    fun giveDeviceStorage() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4_000_000, 2_000_000, 2_000_000)
    }

    fun launch(): LaunchActivity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()

    /**
     * Stores a signed-in user the way the launcher's login success does: the login answer (the
     * body a login call returns) goes through LaunchActivity.onLoginSuccess.
     */
    fun signIn(launcher: LaunchActivity, username: String, loginAnswer: String) {
        val response = Gson().fromJson(loginAnswer, AppStatusResponse::class.java)
        launcher.onLoginSuccess(username, response, false)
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
