/*
 * Defines what the onboarding loading flow needs from its data side: progress and text, coach and
 * call details, prompt state, recording a slot, finishing onboarding, saving the session and
 * sign-up result, and navigating after login. Only getSelectedCoachId has a default body; every
 * other member must be implemented.
 */
package app.res2

import android.content.Context
import androidx.annotation.WorkerThread
import auth.LoginResponse
import com.obvivio.onboarding_growth_flow.BaseSlot
import com.obvivio.onboarding_growth_flow.CoachBenefit

interface OnboardingLoadingRepository {
    fun getProgressPair(): Pair<String?, Int>
    fun getSubtitle(context: Context): String
    fun isCallScheduled(): Boolean
    fun showPrompt(context: Context, canShowPrompt: Boolean): Boolean
    fun isPromptShown(): Boolean
    fun showCoachCard(
        context: Context,
        coachName: String?,
        coachImage: String?,
        callTime: String?,
        isRegistrationOnly: Boolean
    )

    fun getCoachImage(): String?
    fun getCoachName(): String?

    /** The id of the coach picked during onboarding; none is stored here, so -1. */
    fun getSelectedCoachId(): Int = -1
    fun getDaysRemaining(): Int
    fun formatTemplate(template: String): String
    fun getCallTime(): String?
    fun getRating(): Double?

    @WorkerThread
    fun recordSlot(flowType: String, slot: BaseSlot?)

    @WorkerThread
    fun completeOnboarding(addToIbg: Boolean, shouldCallObDoneApi: Boolean)

    @WorkerThread
    fun updateSettings(shouldUpdateSettings: Boolean)
    fun showCoachBenefit(context: Context, coachBenefit: CoachBenefit?)
    fun clearSession()
    fun saveSignUpResponse(signUpResponse: LoginResponse, userName: String)
    fun isOnboardingDone(): Boolean
    val isOnboardingComplete: Boolean
    fun onboardingKey(): String

    /** The signed-in user's id. */
    fun userId(): Int

    /** Marks the calling language as synced to the profile of [userId]. */
    fun setLanguageSynced(userId: Int, synced: Boolean)
    fun navigateAfterLogin(context: Context, isLogin: Boolean)
}
