/*
 * Turns the repository's education response into a UI state. Only the first draraRoV2 entry is
 * mapped into Success, and every other outcome becomes Empty.
 */
package com.obvivio.snap.user_edu.domain.usecases

import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.snap.user_edu.presentation.UserEduPrivacyState
import app.consent.ConsentManager

class GetAutoUserEducationUseCase(private val repo: ConsentManager) {

    suspend fun fetchEducationState(): UserEduPrivacyState {
        // Any failure is logged and yields Empty rather than propagating; a null or empty
        // draraRoV2 list also gives Empty.
        val edu = runCatching { repo.getConsentState() }.onFailure {
            ErrorLogger.logException(it)
        }.getOrNull()?.draraRoV2?.getOrNull(0) ?: return UserEduPrivacyState.Empty
        // isGif comes from a case-insensitive check of the URL suffix, so "a.GIF" gives true.
        // ctaText is read from enableButtonConfig.
        return UserEduPrivacyState.Success(
            preTitle = edu.preTitle,
            subtitle = edu.subTitle,
            title = edu.title,
            tag = edu.tag,
            steps = edu.steps,
            imageUrl = edu.imageUrl,
            isGif = edu.imageUrl.endsWith(".gif", true),
            privacyData = edu.privacyTerms,
            ctaText = edu.enableButtonConfig.text
        )
    }
}
