/*
 * Hosts the version 2 insights screen. The activity is launched with a payload extra and renders
 * the screen from its view model's two UI flows. Screen callbacks go either to the view model
 * (feedback, retry) or to local handlers that open deep links, log analytics and finish.
 */
package com.obvivio.snap.insights.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.drararo.SnapAnalytics
import com.obvivio.base.BaseApplication
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.brew.AppScaffold

class TorvaViaV2Activity : Hilt_TorvaViaV2Activity() {

    companion object {
        /**
         * The payload is stored under the "payload" extra key, and whatever reads it back must use
         * that same key.
         */
        fun start(context: Context, payload: TorvaViaV2Payload) {
            val intent = Intent(context, TorvaViaV2Activity::class.java).apply {
                putExtra("payload", payload)
            }
            context.startActivity(intent)
        }
    }

    private val viewModel: TorvaViaV2ViewModel by viewModels()

    @Composable
    override fun Content() {
        AppScaffold {
            // State is collected inside the composable lambdas handed to the screen
            insightScreen(
                nutritionState = { viewModel.nutritionAndMealStateUiFlow.collectAsStateWithLifecycle().value },
                riaState = { viewModel.mealSummaryUiFlow.collectAsStateWithLifecycle().value },
                onClose = ::finish,
                onOpenDeeplink = ::onCtaClick,
                onThumbClick = viewModel::onThumbClick,
                onRetryTextoRiaClick = viewModel::retryFetch,
                onHookClick = ::onHookClick,
                onDismissFeedbackSheet = viewModel::resetFeedbackState,
                onCheckboxSubmit = viewModel::onCheckboxFeedbackSubmit
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so the window is already edge-to-edge before any
        // base-class setup happens.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }

    private fun onCtaClick(deeplink: String?) {
        // On the first-time-experience path, no deep link opens and nothing is logged. The flag is
        // only cleared, so the next tap takes the normal path, and the activity finishes either
        // way.
        if (!BaseHmePref.getInstance().isFromFirstTimeExp()) {
            // A null deeplink still logs done_click and closes the screen.
            deeplink?.let {
                BaseApplication.getInstance().openDeepLink(this, it, null)
            }
            SnapAnalytics.logInsightsScreenAction(action = "done_click", version = "version 2")
        } else {
            BaseHmePref.getInstance().setFromFirstTimeExp(false)
        }
        finish()

    }

    /**
     * Unlike onCtaClick, this leaves the activity open after it launches the hook's deep link.
     */
    private fun onHookClick(deeplink: String) {
        BaseApplication.getInstance().openDeepLink(this, deeplink, null)
        SnapAnalytics.logInsightsScreenAction(action = "ria_hook_click", version = "version 2")
    }
}
