/*
 * User actions for the history screen, sealed so a `when` over them can be exhaustive.
 * ShareCodeClicked carries the Context to act with and ReferralStatusPressed carries the chosen
 * referral. The other three carry nothing.
 */
package com.obvivio.basic.referral_2025.presentation.history

import android.content.Context
import model.PastReferral

sealed class ReferralHistoryEvent {

    data class ReferralStatusPressed(val pastReferral: PastReferral) : ReferralHistoryEvent()

    data object RetryPressed : ReferralHistoryEvent()

    data class ShareCodeClicked(val context: Context) : ReferralHistoryEvent()

    data object BackPressed : ReferralHistoryEvent()

    data object CollapseBottomSheet : ReferralHistoryEvent()
}
