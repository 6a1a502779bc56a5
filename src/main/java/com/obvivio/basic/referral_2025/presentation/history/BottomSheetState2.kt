package com.obvivio.basic.referral_2025.presentation.history

import model.PastReferral

/**
 * Used in [ReferralHistoryViewModel] to decide which bottom sheet to be displayed.
 */
sealed class BottomSheetState2 {
    /**
     * While this state holds, back press finishes the activity instead of closing a sheet.
     */
    data object None : BottomSheetState2() // State to show no bottom sheet
    data class ProgressBottomSheet(val pastReferral: PastReferral) : BottomSheetState2() // State to display progress details in a bottom sheet
}
