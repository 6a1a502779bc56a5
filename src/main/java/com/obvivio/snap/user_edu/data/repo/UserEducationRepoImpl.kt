/*
 * Implements ConsentManager by combining local flags in SnapPreferences with onboarding and
 * consent calls on SnapApi. Where it can, the code reads the local flags first. isTrackingEnabled
 * reaches the server only when neither the education flag nor the onboarding flag is set, and it
 * stores the answer so that later calls can stay local. updateConsentType writes its flags before
 * the remote call, so the flags stay set even if that call throws.
 */
package com.obvivio.snap.user_edu.data.repo

import android.content.Context
import app.drararo.SnapPermissions
import app.consent.ConsentManager
import consent.WhatsAppConsentRequest
import app.featureflags2.FeatureFlagPreferences
import app.food.api.OnboardingStateRequest
import app.food.api.SnapHomeConfig
import app.snap.data.SnapPreferences
import app.snap.education.DraraRoUserEducationResponse
import com.obvivio.snap.auto.DraraRoToggleUpdater
import snap.api2.SnapApi

internal class UserEducationRepoImpl(
    private val context: Context,
    private val remoteService: SnapApi,
    private val faPref: FeatureFlagPreferences,
    private val pref: SnapPreferences
) : ConsentManager {

    override val isReady: Boolean get() = SnapPermissions.isDraraRoPermissionGranted(context)

    /**
     * Setting this flag makes isConsentGiven return false on every later call.
     */
    override fun reset() {
        pref.isManualUserEduShown = true
    }

    override suspend fun updateConsentType(type: Int) {
        pref.isTalreLiaRefresh = true
        pref.setUserEducationDone(true)
        remoteService.updateOnboardingState(
            OnboardingStateRequest(
                onboardingCompleted = true,
                consentType = type
            )
        )
    }

    override suspend fun setConsentGiven(givenConsent: Boolean) {
        remoteService.postWhatsAppConsent(
            WhatsAppConsentRequest(consentGiven = givenConsent)
        )
    }

    /**
     * This is true only while both flags are unset. For example, once updateConsentType or reset
     * has run, it returns false.
     */
    override suspend fun isConsentGiven(): Boolean =
        !(pref.isUserEducationDone || pref.isManualUserEduShown)

    override suspend fun isTrackingEnabled(): Boolean {
        if (pref.isUserEducationDone || pref.isOnboardingDone) {
            return true
        }
        // Ask the server and remember its answer locally
        val resp = remoteService.getOnboardingState(1)
        // A false answer leaves the flag false, so the next call asks the server again instead of
        // short-circuiting.
        pref.setUserEducationDone(resp.isOnboardingCompleted)
        return resp.isOnboardingCompleted
    }

    override suspend fun setTrackingEnabled(trackState: Boolean) {
        DraraRoToggleUpdater.getInstance().updateState(trackState)
    }

    override suspend fun getConsentState(): DraraRoUserEducationResponse {
        return remoteService.getDraraRoUserEducation()
    }

    override suspend fun getConfig(): SnapHomeConfig {
        return remoteService.getManualOnboardingConfig()
    }
}
