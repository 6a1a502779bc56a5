/*
 * Declares the user actions the referral landing screen can report, covering bottom sheets, FAQ
 * expansion, retry, sharing, copying and opening deeplinks; implementers decide how each is
 * handled.
 */
package com.obvivio.basic.referral_2025.presentation.landing

import app.invitefriends.Question

interface ReferralLandingCallbacks {
    fun onKnowMoreClicked()
    fun onGetMoreAnswersClicked()
    fun onFaqClicked(question: Question)
    fun onCollapseAllBottomSheets()
    fun onRetryClicked()
    fun onShowApplyCodeClicked()
    fun onOpenDeeplink(deeplink: String)
    fun onHowItWorksClicked()
    fun onShareCodeClicked()
    fun onCopyCodeClicked()
    fun onWhatsappCtaClicked()
    fun onOpenExternalDeeplink(deeplink: String)
}
