/*
 * Screen state as exactly one of loading, an error with its message, or loaded history details. It
 * is sealed so callers must handle all three.
 */
package com.obvivio.basic.referral_2025.presentation.history

import history.ReferralHistoryDetails

sealed class ReferralHistoryState {
    data class ErrorState(val error: String) : ReferralHistoryState()
    data object LoadingState : ReferralHistoryState()
    data class SuccessState(val data: ReferralHistoryDetails) : ReferralHistoryState()
}
