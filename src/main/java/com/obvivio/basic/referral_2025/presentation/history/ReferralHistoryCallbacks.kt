/*
 * Click handlers an implementer must supply for retry, back, share, and choosing a past referral.
 */
package com.obvivio.basic.referral_2025.presentation.history

import model.PastReferral

interface ReferralHistoryCallbacks {
    fun onRetryClicked()

    fun onBackClicked()

    fun onPastReferralClicked(pastReferral: PastReferral)

    fun onShareClicked()
}
