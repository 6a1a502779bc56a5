/*
 * One-shot signals for the referral bottom sheet: show, close, code applied or failed with a
 * message, open history, or a default.
 */
package com.obvivio.basic.referral_2025.presentation.landing

sealed class BottomSheetEvent {
    data object ShowBottomSheet : BottomSheetEvent()
    data object CloseBottomSheet : BottomSheetEvent()
    data object CodeAppliedSuccess : BottomSheetEvent()
    data object OpenHistory : BottomSheetEvent()
    data class CodeAppliedFailure(val error: String) : BottomSheetEvent()
    data object DefaultEvent : BottomSheetEvent()
}
