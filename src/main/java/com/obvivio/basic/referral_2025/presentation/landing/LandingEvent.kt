/*
 * User actions raised from the referral landing screen, each mapped to one subclass so a handler
 * can match them exhaustively with a when expression.
 */
package com.obvivio.basic.referral_2025.presentation.landing

import android.content.Context
import app.invitefriends.Question

sealed class LandingEvent {
    data object ShowApplyCodeBottomSheet : LandingEvent()
    data object HowItWorksClicked : LandingEvent()
    data class FaqClicked(val question: Question) : LandingEvent()
    /**
     * This event and the two after it carry the caller's Context along with the action.
     */
    data class CopyCodeClicked(val context: Context) : LandingEvent()
    data class ShareCodeClicked(val context: Context) : LandingEvent()
    data class WhatsappCtaClicked(val context: Context) : LandingEvent()
    data object GetMoreAnswersClicked : LandingEvent()
    data object CollapseAllBottomSheets : LandingEvent()
    data object RetryButtonClicked : LandingEvent()
}
