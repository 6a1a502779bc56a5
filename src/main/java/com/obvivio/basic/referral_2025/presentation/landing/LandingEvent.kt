package com.obvivio.basic.referral_2025.presentation.landing

import android.content.Context
import com.obvivio.basic.socialq.data.model.Question

internal sealed class LandingEvent {
    data object OnShowApplyCodeBottomSheet : LandingEvent()
    data object OnHowItWorksClicked : LandingEvent()
    data class OnFaqClicked(val question: Question) : LandingEvent()
    /**
     * Copy, share and WhatsApp events carry a Context for the handler to act with; the others need
     * nothing beyond their type or the tapped question.
     */
    data class OnCopyCodeClicked(val context: Context) : LandingEvent()
    data class OnShareCodeClicked(val context: Context) : LandingEvent()
    data class OnWhatsappCtaClicked(val context: Context) : LandingEvent()
    data object OnGetMoreAnswersClicked : LandingEvent()
    data object OnCollapseAllBottomSheets : LandingEvent()
    data object OnRetryButtonClicked : LandingEvent()
}
