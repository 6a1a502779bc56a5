/*
 * Hosts a journey sheet: it reads a screen name from the launch arguments, passes it to
 * UserJourneyViewModel, and draws showUserJourneyScreen inside BaseBlackTheme. A missing or empty
 * name logs a warning, shows an error toast and finishes the activity without initializing the
 * view model. Close and CTA clicks both end with finish(), after tracking or deep-link handling.
 */
package com.obvivio.growth.triggers.ui

import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import app.theme4.BaseBlackTheme
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds

class UserJourneySheetActivity : Hilt_UserJourneySheetActivity() {
    private val viewModel: UserJourneyViewModel by viewModels()

    @Composable
    override fun Content() {
        BaseBlackTheme {
            // Close records a dismiss event before finishing, and the view model sends it only
            // once content has loaded; the CTA passes its value to handleDeepLink with this
            // activity as context, then finishes.
            showUserJourneyScreen(
                viewModel = viewModel,
                onCloseClick = {
                    viewModel.trackCloseClick()
                    finish()
                },
                onCtaClick = {
                    BaseApplication.getInstance()
                        .handleDeepLink(this, it, null)
                    finish()
                }
            )
        }
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // getString with a null default yields null for an absent key, so isNullOrEmpty covers
        // both an absent and an empty name.
        arguments.getString("journey_screen_name", null).let {
            if (it.isNullOrEmpty()) {
                CrashReporter.logWarning(
                    "UserJourneySheetActivity extractArguments " +
                            "journey_screen_name isNullOrEmpty. " +
                            "Received value is $it"
                )
                // Toast failures are reported instead of thrown, so finish() below is still
                // reached.
                try {
                    Toast.makeText(this, StringResourceIds.errorToastMessage, Toast.LENGTH_SHORT).show()
                    // The toast is shown either way; this only logs when the call runs off the
                    // main thread.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e, true)
                }
                finish()
            } else {
                // This must run before any tracking call, since the view model's screen name is
                // set only here.
                viewModel.initialize(it)
            }
        }
    }

    override val optInForEdgeToEdge: Boolean get() {
        return true
    }

    companion object {
    }
}
