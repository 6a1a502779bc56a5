package com.obvivio.basic.referral_2025.presentation.history

import app.invitefriends.ReferralDetails

/**
 * Screen state for referral history: exactly one of error, loading or loaded details at a time.
 */
sealed class ReferralHistoryState {
    data class Error(val error: String) : ReferralHistoryState()
    data object Loading : ReferralHistoryState()
    data class Success(val data: ReferralDetails) : ReferralHistoryState()
}
