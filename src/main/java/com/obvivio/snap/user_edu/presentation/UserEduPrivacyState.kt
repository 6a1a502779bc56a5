/*
 * Models the privacy step of user education as Idle, Empty, or Success with everything needed to
 * render it.
 */
package com.obvivio.snap.user_edu.presentation

import app.onboarding2.PrivacyData
import app.onboarding2.Step
import app.onboarding2.UserEduTag

sealed interface UserEduPrivacyState {
    object Idle : UserEduPrivacyState
    object Empty : UserEduPrivacyState
    /**
     * Title, steps, imageUrl, privacyData and ctaText are required. PreTitle, tag and subtitle may
     * be null.
     */
    data class Success(
        val preTitle: String?,
        val tag: UserEduTag?,
        val title: String,
        val subtitle: String?,
        val steps: List<Step>,
        val imageUrl: String,
        val isGif: Boolean,
        val privacyData: PrivacyData,
        val ctaText: String,
    ) : UserEduPrivacyState
}
