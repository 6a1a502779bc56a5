/*
 * Hosts the referral history screen. Content renders ReferralHistoryScreenWrapper with this
 * activity as its click listener. Each callback turns a UI click into a ReferralHistoryEvent for
 * the view model. All back presses, from the system or the on-screen back button, go through the
 * dispatcher callback registered in onCreate. That callback closes an open bottom sheet first and
 * finishes the activity only when no sheet is shown.
 */
package com.obvivio.basic.referral_2025.presentation.history

import app.referral3.ReferralAnalytics
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.view.WindowInsetsControllerCompat
import com.obvivio.basic.referral_2025.presentation.history.components.ReferralHistoryScreenWrapper
import model.PastReferral

class ReferralHistoryActivity : ReferralHistoryActivityBase(), ReferralHistoryCallbacks {

    private val viewModel: ReferralHistoryViewModel by viewModels()

    /**
     * Register back press handler
     */
    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(this) {
            handleBackPress(this)
        }
    }

    /**
     * Handle back press
     * @param callback OnBackPressedCallback
     */
    private fun handleBackPress(callback: OnBackPressedCallback) {
        // The check reads bottomSheetState, not the effects flow. dismissBottomSheet only emits a
        // close action and does not reset this state itself.
        if (viewModel.bottomSheetState.value !is BottomSheetState2.None) {
            viewModel.dismissBottomSheet()
        } else finish()
    }

    @Composable
    override fun Content() {
        ReferralHistoryScreenWrapper(
            modifier = Modifier.fillMaxSize(),
            context = this,
            referralHistoryScreenClickListener = this,
        )
    }

    override fun onRetryClicked() {
        viewModel.handleEvent(ReferralHistoryEvent.RetryPressed)
    }

    override fun onBackClicked() {
        // This goes through the dispatcher rather than calling finish. That way the on-screen back
        // button also closes an open bottom sheet first.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onShareClicked() {
        viewModel.handleEvent(ReferralHistoryEvent.ShareCodeClicked(this@ReferralHistoryActivity))
    }

    override fun onPastReferralClicked(pastReferral: PastReferral) {
        viewModel.handleEvent(ReferralHistoryEvent.ReferralStatusPressed(pastReferral))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        ReferralAnalytics.sendReferralHistoryEvent(
            "view_screen",
            null
        )
        // It is registered with this activity as lifecycle owner, so the dispatcher drops the
        // callback once the activity is destroyed.
        registerBackHandler()
    }
}
