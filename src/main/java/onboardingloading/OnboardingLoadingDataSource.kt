package onboardingloading

import android.content.Context
import com.obvivio.onboarding_growth_flow.BaseSlot
import com.obvivio.onboarding_growth_flow.CoachBenefit
import com.obvivio.auth.model.SignUpResponse

/**
 * What the onboarding loading flow reads from and does to the user's profile, preferences and the
 * backend while onboarding finishes.
 */
interface OnboardingLoadingDataSource {
    fun getPhoneNumber(): String?
    fun hasPhoneNumber(): Boolean
    fun getFirstCheckedMedicalCondition(): String?
    fun isMultiScreenOnboarding(): Boolean
    fun getCountry(): String
    fun getWeightGoalDiff(): Double?
    fun updateProfileHelper(shouldUpdateSettings: Boolean)
    fun initiateSignUpTalk(context: Context, coachBenefit: CoachBenefit?)
    fun formatGreetingMessage(template: String): String
    fun getFreeTrialDays(): Int
    fun launchOnboardingTrackerScreen(
        context: Context,
        coachName: String?,
        coachImage: String?,
        callTime: String?,
        isRegistrationOnly: Boolean
    )
    fun openFCPhoneNumberSheetActivity(context: Context, canShowPrompt: Boolean): Boolean
    fun onLoginComplete(context: Context, isLogin: Boolean)
    fun isCorporateUser444(): Boolean
    fun getGender(): Pair<String, Int>
    fun saveSignUpV2Data(signUpResponse: SignUpResponse, userName: String)
    fun getWeightUnitString(context: Context): String
    fun fetchDataFastFromAllApis()
    fun updateApisForFlow(flowType: String, slot: BaseSlot?)
    fun savePreviousOnboardingState(addToIbg: Boolean, shouldCallObDoneApi: Boolean)
}
