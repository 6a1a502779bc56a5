/*
 * Closed set of bottom-sheet states for the referral landing screen; None means no sheet is
 * selected.
 */
package com.obvivio.basic.referral_2025.presentation.landing

sealed class LandingBottomSheet {
    data object None : LandingBottomSheet()
    data object KnowMoreBottomSheet : LandingBottomSheet()
    data object FaqBottomSheet : LandingBottomSheet()
    data object ApplyCodeBottomSheet : LandingBottomSheet()
}
