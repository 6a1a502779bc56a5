/*
 * Presents a discovery sheet that, once enabled and given a valid elapsed time, loads its content
 * through BraroTroViewModel and renders it in Compose according to the display state. Callers
 * launch it with start, which puts the time in the "time_taken" extra; extractArguments copies it
 * into timeTakenInSec, and onCreate validates it before handing it to the view model.
 * onContentReady subscribes to the deeplink LiveData and then calls loadData. A primary click
 * posts a deeplink to the view model, and the observer then routes it through the application and
 * closes the sheet.
 */
package com.obvivio.snap.discovery.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.drararo.SnapAnalytics
import app.theme3.ExtendedColors
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds

class BraroTroSheetActivity : ApplyAndPair() {

    /**
     * -1 marks an unset value and is also the default when the extra is absent, so onCreate can
     * reject either case.
     */
    private var timeTakenInSec: Int = -1

    private val viewModel: BraroTroViewModel by viewModels()

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)

        timeTakenInSec = arguments.getInt("time_taken", -1)
    }

    override fun onContentReady() {
        super.onContentReady()

        // The observer is tied to this activity's lifecycle, so it stops receiving deeplinks once
        // the activity is destroyed.
        observeDeeplink()

        viewModel.loadData()
    }

    private fun observeDeeplink() {
        viewModel.getDeeplink().observe(this@BraroTroSheetActivity) { deeplink ->
            openDeeplink(
                deeplink
            )
        }
    }

    @Composable
    override fun Content() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            // Each DiscoveryState picks what is drawn: a centred spinner, an immediate close after
            // reporting the exception, or the sheet content.
            when (val state = viewModel.getDisplayState().value) {
                is DiscoveryState.Loading -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                        CircularProgressIndicator(
                            color = ExtendedColors.extraColor22,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }

                is DiscoveryState.Error -> {
                    CrashReporter.logExceptionWithTag(state.exception, "snap_tag")
                    finish()
                }

                is DiscoveryState.Success -> {
                    BraroTroSheetMainContent(
                        data = state.data,
                        onCtaClick = { onPrimaryCtaClick(it) },
                        onDismissClick = { onDismissClick() }
                    )

                    // Keyed on Unit, this logs the view event once per entry into the Success
                    // branch, not on each recomposition.
                    LaunchedEffect(Unit) {
                        SnapAnalytics.logElsaLorAction("view")
                    }
                }
            }
        }
    }

    private fun onPrimaryCtaClick(it: String) {
        SnapAnalytics.logElsaLorAction("primary_cta_click")
        // This does not navigate directly; the view model hands the value back through
        // getDeeplink, and openDeeplink consumes it there.
        viewModel.postDeeplink(it)
    }

    private fun onDismissClick() {
        SnapAnalytics.logElsaLorAction("dismiss")
        finish()
    }

    /**
     * Back presses log the same dismiss action as the dismiss button, so analytics cannot tell the
     * two exits apart.
     */
    private fun onBackPressed(callback: OnBackPressedCallback) {
        SnapAnalytics.logElsaLorAction("dismiss")
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The enable check runs before argument validation, so a disabled sheet closes without the
        // error toast.
        if (!viewModel.isFaEnabled()) {
            CrashReporter.logMessage(
                "Snap discovery sheet is not enabled",
                "snap_tag"
            )
            finish()
            return
        }

        // Any value of -1 or below is rejected. For example, a missing extra yields -1 and the
        // sheet closes with a toast, while 0 is accepted.
        if (timeTakenInSec <= -1) {
            CrashReporter.logMessage(
                "Invalid time taken in sec",
                "snap_tag"
            )
            showErrorToast()
            finish()
            return
        }

        viewModel.setTimeTaken(timeTakenInSec)

        // The callback is registered only after both checks pass, with this activity as lifecycle
        // owner, and it is enabled from the start.
        this.onBackPressedDispatcher
            .addCallback(this@BraroTroSheetActivity, true)
            { onBackPressed(this) }
    }

    private fun openDeeplink(deeplink: String?) {
        // A null or empty deeplink is treated as a failure: it is reported, a toast is shown, and
        // the sheet closes.
        if (deeplink.isNullOrEmpty()) {
            CrashReporter.logMessage(
                "Deeplink is null or empty",
                "snap_tag"
            )
            showErrorToast()
            finish()
        } else {
            // The deeplink goes to the application-wide handler with a null third argument, and
            // the sheet closes right after handing it off.
            BaseApplication.getInstance().handleDeepLink(this, deeplink, null)
            finish()
        }
    }

    // Shows the error toast; a toast raised off the main thread is reported for debugging
    private fun showErrorToast() {
        try {
            Toast.makeText(this, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    companion object {
        /**
         * Only the elapsed seconds travel in the intent; the enable flag and the sheet content
         * come from the view model.
         */
        fun start(context: Context, timeTakenInSec: Int) {
            context.startActivity(
                Intent(
                    context,
                    BraroTroSheetActivity::class.java
                ).putExtra("time_taken", timeTakenInSec)
            )
        }
    }
}
