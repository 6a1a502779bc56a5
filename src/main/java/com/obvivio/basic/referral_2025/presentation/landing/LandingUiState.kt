/*
 * The three states of the landing screen: loading, failed with a message, or loaded with referral
 * details.
 */
package com.obvivio.basic.referral_2025.presentation.landing

import app.invitefriends.ReferralDetails

sealed class LandingUiState {
    data object LoadingState : LandingUiState()
    data class ErrorState(val error: String) : LandingUiState()
    data class SuccessState(val data: ReferralDetails) : LandingUiState()
}
