/*
 * Hosts the expert share screen in Compose and picks the loading, error or content layout from the
 * view model's state each time it recomposes. The activity is the click listener for those
 * layouts, and each callback turns a tap into an event for the view model, which owns the
 * selection, loading and sharing state. A coroutine started in onCreate watches the view model's
 * sharing flag while the activity is started, shows a toast when the flag turns true and then
 * resets it.
 */
package com.obvivio.basic.referral_2025.presentation.coach_share

import android.os.Bundle
import android.os.Looper
import android.os.PersistableBundle
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import renvono.renvoNoScreen
import renvono.renvoNoScreenError
import renvono.renvoNoScreenLoading
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.toImmutableList
import com.obvivio.basic.referral_2025.presentation.coach_share.RenvoNoActivityBase

class RenvoNoComposeActivity : RenvoNoActivityBase(), RenvoNoCallbacks {
    /**
     * Scoped to this activity, so the loaded experts and the current selection survive
     * configuration changes.
     */
    private val viewModel: RenvoNoViewModel by viewModels()

    @Composable
    override fun Content() {
        enableEdgeToEdge()
        // A light appearance means dark status and navigation bar icons, which suit a light
        // background drawn edge to edge.
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true
        windowInsetsController.isAppearanceLightNavigationBars = true

        // Reading these Compose State values here makes the screen recompose whenever the view
        // model's state, selection or sending flag changes.
        when (val s = viewModel.uiState.value) {
            RenvoNoState.Loading -> renvoNoScreenLoading(modifier = Modifier.fillMaxSize())
            is RenvoNoState.Error -> renvoNoScreenError(
                modifier = Modifier.fillMaxSize(),
                renvoNoScreenClickListener = this@RenvoNoComposeActivity
            )

            is RenvoNoState.Success -> {
                renvoNoScreen(
                    modifier = Modifier.fillMaxSize(),
                    expertsInfo = s.data.toImmutableList(),
                    renvoNoScreenClickListener = this@RenvoNoComposeActivity,
                    selectedExpertIds = this.viewModel.expertIds.value.toImmutableList(),
                    isSending = this.viewModel.isSharing.value
                )
            }
        }
    }

    override fun onRetry() {
        viewModel.onEvent(RenvoNoEvent.OnRetryClicked)
    }

    override fun onBack() {
        // Goes through the dispatcher so that any registered back callbacks run before the default
        // finish.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onShare() {
        viewModel.onEvent(
            RenvoNoEvent.OnSendMessageClicked(
                this,
                R.drawable.renvoNoImage
            ),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // sharingFlow is a StateFlow, so each restart of this block at STARTED replays its
                // current value. Resetting it to false after the toast stops a return from the
                // background from showing the toast again, and lets a later true count as a new
                // value.
                viewModel.sharingFlow.collect {
                    if (it) {
                        try {
                            Toast.makeText(
                                this@RenvoNoComposeActivity,
                                StringResourceIds.referral_coach_expert_success_message,
                                Toast.LENGTH_SHORT
                            ).show()
                            // The toast has already been requested at this point; this check only
                            // logs when the collector runs off the main thread.
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (e: Exception) {
                            // A failure while showing the toast goes to the crash reporter, and
                            // the flag is still reset below.
                            CrashReporter.recordException(e, true)
                        }
                        // Reset so the toast is shown only once per emission
                        viewModel.onShareFinished()
                    }
                }
            }
        }
    }

    override fun onExpertSelected(expertId: Int) {
        viewModel.onEvent(RenvoNoEvent.OnWelriNexClicked(expertId))
    }

}
