package com.obvivio.basic.referral_2025.presentation.landing

internal sealed class BottomSheetEvent {
    data object OnShowBottomSheet : BottomSheetEvent()
    data object OnCloseBottomSheet : BottomSheetEvent()
    data object OnCodeAppliedSuccess : BottomSheetEvent()
    data class OnCodeAppliedFailure(val error: String) : BottomSheetEvent()
    /**
     * A neutral value that asks for no action, apart from the show, close and code-apply outcomes.
     */
    data object DefaultEvent : BottomSheetEvent()
}
