/*
 * Sealed screen state: loading, success holding a list of ExpertsInfo, or error holding a message
 * string.
 */
package com.obvivio.basic.referral_2025.presentation.coach_share

import com.obvivio.basic.expert_selection.model.ExpertsInfo

sealed class RenvoNoState {
    data object Loading : RenvoNoState()
    data class Success(val data: List<ExpertsInfo>) : RenvoNoState()
    data class Error(val error: String) : RenvoNoState()
}
