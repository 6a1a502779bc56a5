/*
 * Reacts to a bottom sheet's values: on Hidden it clears the applied code, resets the typed
 * referral code to empty and asks the view model to collapse all sheets, and it ignores every
 * other value.
 */
package com.obvivio.basic.referral_2025.presentation.landing.components

import androidx.compose.material.ModalBottomSheetValue
import com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingViewModel
import com.obvivio.basic.referral_2025.presentation.landing.LandingEvent
import kotlinx.coroutines.flow.FlowCollector

internal class HiddenSheetCollector(
    private val viewModel: ReferralLandingViewModel
) : FlowCollector<ModalBottomSheetValue> {
    override suspend fun emit(value: ModalBottomSheetValue) {
        if (value == ModalBottomSheetValue.Hidden) {
            viewModel.clearAppliedCode()
            viewModel.setReferralCode("")
            viewModel.onEvent(LandingEvent.CollapseAllBottomSheets)
        }
    }
}
