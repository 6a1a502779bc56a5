/*
 * Confirmation screen shown before a toggle is disabled. It draws the warning UI from the view
 * model's state and forwards yes, no, close and retry clicks to it. View model events then become
 * either toasts or a finished activity result. onCreate registers the observers once. onResume
 * reports the popup as shown each time the screen comes back to the foreground.
 */
package com.obvivio.snap.home.presentation

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import drararo.DraraRoDisableWarningScreen
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import theme2.SnapBlackTheme
import android.os.Bundle

class DraraRoDisableWarningActivity : Hilt_DraraRoDisableWarningActivity() {

    private val viewModel: SnapToggleConfirmViewModel by viewModels()

    companion object {
        fun createIntent(context: Context) = Intent(context, DraraRoDisableWarningActivity::class.java)
    }

    @Composable
    override fun Content() {
        SnapBlackTheme {
            ScreenContent(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeChanges()
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackDisablePopupShown()
    }

    private fun observeChanges() {
        // Each error shows as a short toast. Any exception is recorded with CrashReporter instead
        // of crashing, and a toast raised off the main looper is logged for debugging.
        viewModel.errorMessages.observeEvents(this) {
            try {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debugInternal("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
        }
        viewModel.redirectEvents.observeEvents(this) {
            finishWithToggleResult(it)
        }
    }

    @Composable
    private fun ScreenContent(activity: DraraRoDisableWarningActivity) {
        val uiState = viewModel.dataState.value
        // Yes and No both call onToggleConfirm with the screen's callback argument, differing only
        // in the true or false flag.
        DraraRoDisableWarningScreen(
            result = uiState,
            onYesClick = {
                viewModel.onToggleConfirm(true, it)
            },
            onNoClick = {
                viewModel.onToggleConfirm(false, it)
            },
            onCloseClick = activity::finish,
            onRetryClick = viewModel::retry,
            ctaLoadingState = viewModel.togglingState
        )
    }

    /**
     * first is the confirmed toggle state and second a deep link, opened only when first is true.
     * RESULT_OK with "toggle_state" is set in either case before the activity finishes.
     */
    private fun finishWithToggleResult(it: Pair<Boolean, String>) {
        if (it.first) {
            BaseApplication.getInstance().handleDeepLink(this, it.second, null)
        }
        val result = Intent()
        result.putExtra("toggle_state", it.first)
        setResult(RESULT_OK, result)
        finish()
    }
}
