/*
 * Hosts the referral landing Compose screen and passes itself as the click listener. Each click
 * becomes a LandingEvent for ReferralLandingViewModel, with the activity passed as Context where
 * an event needs one. Launch extras set the referral source on the view model before events
 * arrive. Back presses go through one dispatcher callback: it closes any open bottom sheet first
 * and finishes only when none is shown. The history screen and deeplinks are opened directly,
 * without going through the view model.
 */
package com.obvivio.basic.referral_2025.presentation.landing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.view.WindowInsetsControllerCompat
import com.obvivio.base.BaseApplication
import com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryActivity
import com.obvivio.basic.referral_2025.presentation.landing.components.ReferralLandingScreenWrapper
import app.invitefriends.Question
import app.referral3.ReferralAnalytics

class ReferralLandingComposeActivity : BaseReferralActivity(), ReferralLandingCallbacks {

    private val viewModel: ReferralLandingViewModel by viewModels()

    /**
     * Bundle.getString with a default returns that default when the key is missing or its value is
     * null. So a null "source_value" from createIntent becomes "notification", while
     * "referral_code" stays null.
     */
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        viewModel.setReferralSource(
            sourceValue = arguments.getString("source_value", "notification"),
            deeplinkSource = arguments.getString("source"),
            triggerEvent = arguments.getString("trigger_event"),
            referralCode = arguments.getString("referral_code", null)
        )
    }

    private fun registerBackCallback() {
        // Binding to this activity's lifecycle removes the callback on destroy. While enabled, it
        // takes every back press, so handleBackPress must call finish() itself.
        onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }
    }

    @Composable
    override fun Content() {
        ReferralLandingScreenWrapper(
            modifier = Modifier.fillMaxSize(),
            context = this,
            referralLandingClickListener = this
        )
    }

    override fun onCopyCodeClicked() {
        viewModel.onEvent(LandingEvent.CopyCodeClicked(this))
    }

    override fun onShowApplyCodeClicked() {
        viewModel.onEvent(LandingEvent.ShowApplyCodeBottomSheet)
    }

    override fun onRetryClicked() {
        viewModel.onEvent(LandingEvent.RetryButtonClicked)
    }

    override fun onFaqClicked(question: Question) {
        viewModel.onEvent(LandingEvent.FaqClicked(question))
    }

    override fun onHowItWorksClicked() {
        viewModel.onEvent(LandingEvent.HowItWorksClicked)
    }

    override fun onWhatsappCtaClicked() {
        viewModel.onEvent(LandingEvent.WhatsappCtaClicked(this))
    }

    override fun onGetMoreAnswersClicked() {
        viewModel.onEvent(LandingEvent.GetMoreAnswersClicked)
    }

    override fun onShareCodeClicked() {
        viewModel.onEvent(LandingEvent.ShareCodeClicked(this))
    }

    override fun onCollapseAllBottomSheets() {
        // Sends this through the dispatcher so it follows the same path as a system back. That
        // closes an open sheet, or finishes when no sheet is shown.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onKnowMoreClicked() {
        // Skips the view model: it logs the analytics action, then starts the history activity on
        // top of this one.
        ReferralAnalytics.sendNewUiActionEvent("referral_history_click", screenVersion = "current")
        startActivity(Intent(this, ReferralHistoryActivity::class.java))
    }

    override fun onOpenDeeplink(deeplink: String) {
        BaseApplication.getInstance()
            .handleDeepLink(this, deeplink, "referral_landing_screen")
    }

    /**
     * Handled exactly like onOpenDeeplink, with the same source tag.
     */
    override fun onOpenExternalDeeplink(deeplink: String) {
        BaseApplication.getInstance()
            .handleDeepLink(this, deeplink, "referral_landing_screen")
    }

    private fun handleBackPress() {
        // Reads the sheet state at the moment of the press. With a sheet open, the first back
        // dismisses it and the second back finishes.
        if (viewModel.bottomSheet.value !is LandingBottomSheet.None) {
            viewModel.dismissBottomSheet()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        registerBackCallback()

        // Use light status bar icons
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
    }

    companion object {
        /**
         * A null sourceTag is still stored as an extra, and extractArguments then falls back to
         * "notification".
         */
        fun createIntent(context: Context, sourceTag: String?): Intent {
            return Intent(context, ReferralLandingComposeActivity::class.java).apply {
                putExtra("source_value", sourceTag)
            }
        }
    }
}
