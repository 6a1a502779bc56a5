/*
 * Shows a blocking screen when the device is found rooted, with buttons that depend on whether the
 * user is signed in. start passes the sign-in flag as an extra, and extractArguments reads it into
 * signedIn, which must happen before onCreate uses it to label and show the buttons. Every button
 * sends a ROOT_DETECTED event with the sign-in flag and the action taken. It then either closes
 * the app's activities or logs the user out.
 */
package com.obvivio.security

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.rows.TextRowBinding
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import java.util.HashMap

class RootedDeviceActivity : BindingActivity<TextRowBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context, isSignedIn: Boolean?) {
            val intent = Intent(context, RootedDeviceActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets start be called with a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A null isSignedIn is stored as a null extra, which getBoolean reads back as false.
            intent.putExtra("signedIn", isSignedIn)
            context.startActivity(intent)
        }
    }

    private var signedIn: Boolean = false

    override fun inflateBinding(): TextRowBinding {
        return TextRowBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        signedIn = arguments.getBoolean("signedIn")
    }

    /**
     * Back presses do nothing, so the screen can be left only through its buttons.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashReporter.logTagged("Root detection activity shown")
        // Signed in: subtitleText becomes a logout button and titleText shows as a close button.
        // Signed out: only an OK button shows.
        if (signedIn) {
            binding.subtitleText.text = getString(R.string.logoutLabel)
            binding.titleText.visibility = View.VISIBLE
        } else {
            binding.subtitleText.text = getString(R.string.okLabel)
            binding.titleText.visibility = View.GONE
        }
        binding.valueText.text = HtmlUtils.fromHtml(getString(R.string.rootedDeviceMessage))
        binding.titleText.setOnClickListener { onCloseClick(it) }
        binding.subtitleText.setOnClickListener { onOkOrLogoutClick(it) }
    }


    private fun onCloseClick(view: View) {
        handleRootExit(true, signedIn, "close")
    }

    private fun onOkOrLogoutClick(view: View) {
        // Trace: signed out gives handleRootExit(true, false, "ok"), which closes; signed in gives
        // (false, true, "logout"), which logs out.
        handleRootExit(!signedIn, signedIn, if (!signedIn) "ok" else "logout")
    }

    private fun handleRootExit(close: Boolean, isSignedIn: Boolean, action: String) {
        val eventName = "ROOT_DETECTED"
        val map = HashMap<String, Any>(2)

        map["is_signed_in"] = isSignedIn
        map["click"] = action

        if (close) {
            CleverTapUtils2.sendEventWithMap(eventName, map)
            finishAffinity()
        } else {
            CleverTapUtils2.sendEventWithMap(eventName, map)
            BaseApplication.getInstance().planBudgetProvider().logoutHelper(this, true)
        }
    }

}
