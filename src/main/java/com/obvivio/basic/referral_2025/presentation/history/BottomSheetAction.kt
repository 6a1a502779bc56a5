/*
 * A closed set of two commands: open a bottom sheet or close it.
 */
package com.obvivio.basic.referral_2025.presentation.history

sealed class BottomSheetAction {
    data object OpenBottomSheetAction : BottomSheetAction()
    data object CloseBottomSheetAction : BottomSheetAction()
}
