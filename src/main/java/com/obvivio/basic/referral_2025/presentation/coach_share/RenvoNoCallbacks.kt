/*
 * Callbacks through which the expert share screen reports retry, back, share and expert taps.
 */
package com.obvivio.basic.referral_2025.presentation.coach_share

interface RenvoNoCallbacks {
    fun onRetry()
    fun onBack()
    fun onShare()
    fun onExpertSelected(
        expertId: Int
    )

}
