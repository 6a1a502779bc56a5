package com.obvivio.basic.referral_2025.presentation.landing

import app.invitefriends.ReferralDetails

/**
 * Screen state for the landing page: loading, an error message, or the loaded referral details.
 */
internal sealed class LandingUiState {
    data object Loading : LandingUiState()
    data class Error(val error: String) : LandingUiState()
    data class Success(val data: ReferralDetails) : LandingUiState()
}
