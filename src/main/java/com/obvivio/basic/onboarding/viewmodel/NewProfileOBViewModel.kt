/*
 * Holds the state of one onboarding flow of profile screens: the current screen id, button states,
 * keyboard state, referral status and one-shot navigation events, which the UI reads as LiveData.
 * Navigation reads the current id from screenIndexLiveData, asks OnboardingScreenHelper for the
 * neighbouring screen among the visible screens of getScreenOrder(), refines that with
 * resolveGoalScreen when autoAdvance is on, and writes back only results other than -1.
 * resolveCurrentScreen must run first to seed that id; until then moveForward and moveBackward
 * return -1 and canMoveForward and canMoveBackward return false. Subclasses override
 * resolveCurrentScreen and getScreenOrder and set the flow flags through the setters. Referral
 * submission and profile saves run through RxJava, and their subscriptions are registered with
 * addDisposable.
 */
package com.obvivio.basic.onboarding.viewmodel

import android.app.Application
import com.obvivio.basic.ObvivioApp
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.SingleEvent
import app.base.rx.BaseErrorObserver
import app.onboarding4.OnboardingScreenState
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.auth.model.OnboardingScreenConfig
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.onboarding.ProfileOnboardingDataSource
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.referral.ReferralManager
import com.obvivio.basic.referral.ReferralUtils
import com.obvivio.basic.utils.Profile
import app.featureflags2.FeatureFlagPreferences
import app.onboarding4.OnboardingScreenHelper
import app.onboarding4.ProfileFieldConstants
import referral.ReferralInfo
import util.livedata.ConsumableState
import io.reactivex.disposables.Disposable
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.inject
import retrofit2.Response
import app.share.BranchHolder

@Suppress("unused")
@StabilityInferred(parameters = 0)
open class NewProfileOBViewModel(application: Application) : BaseAndroidViewModel(application) {
    /**
     * Passed to resolveGoalScreen in both directions; it changes only through setFirstScreenShown.
     */
    private var firstScreenShown = false
    /**
     * Starts true and is only read back through isFirstScreenFlag(); no navigation logic here
     * consults it.
     */
    private var isFirstScreenFlag = true
    /**
     * Passed unchanged to every helper call and to getNextScreenIndex; only setSkipFlag changes
     * it.
     */
    private var isGoingForward = true
    /**
     * When false, moveForward and moveBackward return the helper's immediate neighbour without
     * calling resolveGoalScreen.
     */
    private var autoAdvance = true
    private var showSkipOption = true

    /**
     * Koin's inject() is lazy, so the repository is resolved on first use rather than at
     * construction.
     */
    private val repository: OnboardingScreenState by inject()

    private val referralManager = ReferralManager.getInstance()
    /**
     * The lazy delegate reads repository.screenConfigs once, on first use, and keeps that
     * reference for the life of the view model.
     */
    private val screenConfigs by lazy { repository.screenConfigs }
    /**
     * Holds a position within getScreenOrder(), not a screen id; only setScreenIndex writes it.
     */
    private val screenLiveData = MutableLiveData<Int>()
    private val buttonStatesLiveData = MutableLiveData<ButtonStates>()

    // Use this live data to know the current screen position
    private val screenIndexLiveData: MutableLiveData<Int> = MutableLiveData()
    private val shouldOpenLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val shouldOpenData: LiveData<Boolean> = shouldOpenLiveData
    private val keyboardUpLiveData = MutableLiveData(false)
    /** Whether the soft keyboard shows over the onboarding screens; the host activity posts it. */
    val isKeyboardUp: LiveData<Boolean> = keyboardUpLiveData
    /**
     * Starts from the stored referral details and falls back to false when there are none.
     */
    private val isAppliedLiveData = MutableLiveData(referralManager.referralDetails?.isGotReferred ?: false)
    val isAppliedData: LiveData<Boolean> = isAppliedLiveData
    /**
     * Carries the Loading, Success and Failure states that applyBranchActivationCode posts.
     */
    private val saveStateLiveData = MutableLiveData<ConsumableState<Boolean>>()
    val saveStateData: LiveData<ConsumableState<Boolean>> = saveStateLiveData

    /**
     * Each event carries the current screen id and the direction given to postNavigation.
     */
    private val navigationLiveData: MutableLiveData<SingleEvent<Pair<Int, Boolean>>> = MutableLiveData()
    /**
     * Each event carries the screen id, whether the move was forward, and whether the save
     * succeeded.
     */
    private val saveNavigationLiveData: MutableLiveData<SingleEvent<Triple<Int, Boolean, Boolean>>> = MutableLiveData()

    // Gives subclasses write access to the current screen index
    protected val mutableScreenIndex: MutableLiveData<Int>
        get() = screenIndexLiveData

    fun setFirstScreenFlag(isFirstScreenFlag: Boolean) {
        this.isFirstScreenFlag = isFirstScreenFlag
    }

    fun setAutoAdvance(autoAdvance: Boolean) {
        this.autoAdvance = autoAdvance
    }

    fun setKeyboardUp(isUp: Boolean) {
        // Posted on every layout pass, so only a change reaches the observers.
        if (keyboardUpLiveData.value != isUp) {
            keyboardUpLiveData.value = isUp
        }
    }

    fun setShouldOpen(value: Boolean) {
        // LiveData.setValue must be called on the main thread; this holds for every setter here
        // that writes .value.
        shouldOpenLiveData.value = value
    }

    fun setFirstScreenShown(firstScreenShown: Boolean) {
        this.firstScreenShown = firstScreenShown
    }

    fun setSkipOption(showSkip: Boolean) {
        this.showSkipOption = showSkip
    }

    /**
     * Returns the repository's signup-flow flag, a different property from
     * repository.isProfileComplete, which resolveCurrentScreen checks.
     */
    fun isProfileComplete() = repository.isSignupFlow

    fun isFirstScreenFlag() = isFirstScreenFlag

    /** True while the signed-in profile holds changes that haven't reached the server yet. */
    fun hasPendingSync(): Boolean = ObvivioApp.getInstance().profile.isAnyDirtyBitSet

    /**
     * Reports whether the repository considers onboarding finished.
     */
    fun isPrefilled() = repository.isOnboardingFinished()

    fun isPreSignup() = repository.isPreSignup

    fun isScreenSkipEnabled() = repository.isScreenSkipEnabled()

    fun getShowSkipOption() = showSkipOption

    fun getAutoAdvance() = autoAdvance

    fun markScreenSkipped(screenName: String) {
        repository.markScreenSkipped(screenName)
    }

    /**
     * Calling this can write to preferences, because hasActivationCode copies a code found in the
     * Branch referring params into AppConfigPreference; with the flag off, && short-circuits and
     * that lookup never runs.
     */
    fun shouldShowActivationPrompt(): Boolean =
        FeatureFlagPreferences.instance.shouldShowReferralCodeObFlow &&
                !hasActivationCode()

    fun setCurrentScreen(screenName: String) {
        repository.setCurrentScreen(screenName)
    }

    fun setApplied(isApplied: Boolean) {
        isAppliedLiveData.value = isApplied
    }

    /**
     * Applies the activation code saved in [AppConfigPreference] (see [hasActivationCode]) and
     * clears it once the request completes.
     *
     * Observe [saveStateData] for saving/success/failure.
     */
    fun applyBranchActivationCode() {
        // The code is read once at call time; it may have been copied there from the Branch
        // referring params by an earlier hasActivationCode call.
        val code = AppConfigPreference.getInstance().activationCode
        ReferralUtils.submitReferralCode(
            "ob",
            code,
            object : BaseErrorObserver<Response<ReferralInfo>>() {
                override fun onComplete() {
                    super.onComplete()
                    // The stored code is cleared only on completion, so after an error it stays in
                    // preferences for a later attempt.
                    AppConfigPreference.getInstance().setActivationCode(null)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    saveStateLiveData.value = ConsumableState.Failure(e)
                }

                override fun onSubscribe(d: Disposable) {
                    // Registered under key 1014, separate from the key 1013 that both profile
                    // saves use.
                    addDisposable(1014, d)
                    // Loading is posted at subscription, before any response arrives.
                    saveStateLiveData.value = ConsumableState.Loading()
                }

                override fun onNext(resp: Response<ReferralInfo>) {
                    // An unsuccessful HTTP response still arrives through onNext, so it is turned
                    // into a Failure here, with its message built from the parsed error body.
                    if (!resp.isSuccessful) {
                        saveStateLiveData.value = ConsumableState.Failure(
                            Throwable(
                                ApiErrorUtils.getResponseMessage(
                                    resp,
                                    ApiErrorUtils.parseErrorBody(resp)
                                )
                            )
                        )
                        // Returning here keeps the Success below from overwriting the Failure.
                        return
                    }

                    // A successful response with no body still posts Success, but the referral
                    // manager is not updated.
                    resp.body()?.let {
                        referralManager.setReferralCodeAppliedDuringSignup(true)
                        referralManager.setCreditsEarnedLoginSignup(it.credits)
                    }
                    saveStateLiveData.value = ConsumableState.Success(true)
                }
            },
        )
    }

    /**
     * Determines and validates the initial screen to be displayed in the onboarding flow.
     * Associates forward/backward navigation intention before calculating the logic.
     *
     * @return The calculated valid current screen index, or -1 if none is available.
     */
    open fun resolveCurrentScreen(): Int {
        // With the profile incomplete and no pre/post-signup launch intent, the flow has no
        // starting screen and the index is left untouched.
        if (!repository.isProfileComplete && !LaunchIntentPreference.instance.isPrePostSignupFlow()) {
            return -1
        }

        // -1 means the repository found no screen in the current direction, and the index keeps
        // its old value.
        val firstScreen = repository.getNextScreenIndex(isGoingForward)
        if (firstScreen != -1) {
            screenIndexLiveData.value = firstScreen
        }
        return firstScreen
    }

    /**
     * Referral application eligibility:
     * - the referral isn't already applied ([ReferralManager.isReferralApplied] false) AND
     * - an activation code is present (see [hasActivationCode]).
     */
    fun shouldApplyReferral(): Boolean {
        // Comparing with != true treats a null flag as not applied; hasActivationCode, with its
        // possible preference write, only runs when the flag is not true.
        return referralManager.referralCodeAppliedDuringSignup != true && hasActivationCode()
    }

    // 0 when a next screen is available, otherwise 2
    fun getStartIndex(): Int = if (canMoveForward()) 0 else 2

    fun getButtonStates(): LiveData<ButtonStates> {
        return buttonStatesLiveData
    }

    fun getScreenIndexLiveData(): LiveData<Int> {
        return screenIndexLiveData
    }

    fun getScreenLiveData(): LiveData<Int> {
        return screenLiveData
    }

    /**
     * Returns null when no config exists for the section id.
     */
    fun getScreenConfig(sectionId: String): OnboardingScreenConfig? {
        return screenConfigs[sectionId]
    }

    /**
     * Default order; every navigation and availability check calls this again, so an override that
     * changes its result takes effect on the next call.
     */
    open fun getScreenOrder(): Array<Int> = ProfileFieldConstants.fieldOrder

    fun getNavigationLiveData(): LiveData<SingleEvent<Pair<Int, Boolean>>> {
        return navigationLiveData
    }

    fun getSaveNavigationLiveData(): LiveData<SingleEvent<Triple<Int, Boolean, Boolean>>> {
        return saveNavigationLiveData
    }

    fun isFirstScreenShown(): Boolean = firstScreenShown

    /**
     * Advances to the previous screen in the flow, resolving the navigation further
     * if autoAdvance is enabled.
     *
     * @return The index of the previous screen, or -1 if unreachable.
     */
    fun moveBackward(): Int {
        // Returns -1 until resolveCurrentScreen or a subclass has seeded the index.
        val currentIndex = screenIndexLiveData.value ?: return -1
        val coordinator = OnboardingScreenHelper

        val visibleScreens = OnboardingScreenHelper.getVisibleScreens(getScreenOrder())
        // The immediate previous visible screen, before any auto-advance resolution.
        var prevScreen = coordinator.getPreviousScreen(currentIndex, screenConfigs, visibleScreens, isGoingForward)

        // When enabled, the helper may step past the immediate previous screen, based on profile
        // data and whether the first screen was shown; false marks the backward direction.
        if (autoAdvance) {
            prevScreen = coordinator.resolveGoalScreen(
                prevScreen,
                repository.profile,
                screenConfigs,
                OnboardingScreenHelper.getVisibleScreens(getScreenOrder()),
                false,
                isGoingForward,
                firstScreenShown,
                coordinator.isProfileIncomplete(this),
            )
        }
        // On -1 the index keeps its value, so observers see no change.
        if (prevScreen != -1) {
            screenIndexLiveData.setValue(prevScreen)
        }
        return prevScreen
    }

    /**
     * Advances to the next screen in the flow, resolving the navigation further
     * if autoAdvance is enabled.
     *
     * @return The index of the next screen, or -1 if unreachable.
     */
    fun moveForward(): Int {
        // Returns -1 until an index has been seeded.
        val currentIndex = screenIndexLiveData.value ?: return -1
        val coordinator = OnboardingScreenHelper

        val visibleScreens = OnboardingScreenHelper.getVisibleScreens(getScreenOrder())
        // The immediate next visible screen, before any auto-advance resolution.
        var nextScreen = coordinator.getNextScreen(currentIndex, screenConfigs, visibleScreens, isGoingForward)

        if (autoAdvance) {
            // true marks the forward direction for the helper.
            nextScreen = coordinator.resolveGoalScreen(
                nextScreen,
                repository.profile,
                screenConfigs,
                OnboardingScreenHelper.getVisibleScreens(getScreenOrder()),
                true,
                isGoingForward,
                firstScreenShown,
                coordinator.isProfileIncomplete(this)
            )
        }

        // On -1 the index keeps its value, so observers see no change.
        if (nextScreen != -1) {
            screenIndexLiveData.setValue(nextScreen)
        }
        return nextScreen
    }

    // Use it when we want to know if next screen is available or not
    fun canMoveForward(): Boolean {
        // Only the helper's immediate next screen is checked; resolveGoalScreen is not called, so
        // the screen moveForward lands on can differ from the one this check found.
        val currentIndex = screenIndexLiveData.value ?: return false
        val coordinator = OnboardingScreenHelper
        return -1 != coordinator.getNextScreen(
            currentIndex,
            screenConfigs,
            OnboardingScreenHelper.getVisibleScreens(getScreenOrder()),
            isGoingForward
        )
    }

    // Use it when we want to know if previous screen is available or not
    fun canMoveBackward(): Boolean {
        // Like canMoveForward, this ignores autoAdvance and checks only the immediate previous
        // screen.
        val currentIndex = screenIndexLiveData.value ?: return false
        return -1 != OnboardingScreenHelper.getPreviousScreen(
            currentIndex,
            screenConfigs,
            OnboardingScreenHelper.getVisibleScreens(getScreenOrder()),
            isGoingForward
        )
    }

    /**
     * Reports whether a referral code is available, from the stored activation code first and then
     * from the latest Branch referring params.
     */
    private fun hasActivationCode(): Boolean {
        val preference = AppConfigPreference.getInstance()
        val activationCode = preference.activationCode
        // A null, empty or whitespace-only stored code counts as absent.
        if (!activationCode.isNullOrBlank()) {
            return true
        }

        // Fallback used only when no usable code is stored.
        val branchHolder = BranchHolder.instance
        val branchData = branchHolder.getLatestReferringParams()
        if (branchData != null) {
            val extractedCode = branchHolder.getReferralCode(branchData)
            if (!extractedCode.isNullOrBlank()) {
                // Storing the extracted code lets later calls find it directly and lets
                // applyBranchActivationCode submit it.
                preference.activationCode = extractedCode
                return true
            }
        }
        return false
    }

    /**
     * Saves only the profile extras in the background; the caller gets no result, since success
     * does nothing and failure is only reported.
     */
    fun saveProfilePreAuth(onboardingProfile: Profile) {
        val profileOnboardingDS =
            ProfileOnboardingDataSource(
                onboardingProfile,
                OnboardingPreferences.getInstance(),
                FeatureFlagPreferences.instance
            )

        // fromCallable runs the save on the io scheduler; anything the save throws reaches
        // onError, which then runs on the main thread.
        Completable.fromCallable { saveProfileAndSync(profileOnboardingDS) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                    this@NewProfileOBViewModel.addDisposable(1013, d)
                }

                override fun onComplete() {}

                override fun onError(e: Throwable) {
                    // The only failure handling is a non-fatal crash report; no LiveData is
                    // updated.
                    CrashReporter.recordNonFatalWithCause("error in pre auth profile save flow", e)
                }
            })
    }

    /**
     * Saves the profile through completeOnboarding in the background; like saveProfilePreAuth, it
     * gives the caller no result.
     */
    fun saveProfileLocallyFlow(onboardingProfile: Profile) {
        val profileOnboardingDS =
            ProfileOnboardingDataSource(
                onboardingProfile,
                OnboardingPreferences.getInstance(),
                FeatureFlagPreferences.instance
            )

        // Same pipeline as saveProfilePreAuth, but it calls saveProfileLocally and reports
        // failures through logException.
        Completable.fromCallable { saveProfileLocally(profileOnboardingDS) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                    // Uses the same key 1013 as saveProfilePreAuth.
                    this@NewProfileOBViewModel.addDisposable(1013, d)
                }

                override fun onComplete() {}

                override fun onError(e: Throwable) {
                    CrashReporter.logException(Exception("error in pre auth profile save flow", e))
                }
            })
    }

    private fun saveProfileLocally(profileOnboardingDS: ProfileOnboardingDataSource) {
        // Passes the data source's own corporate-eligibility result, with false as the second
        // argument.
        profileOnboardingDS.completeOnboarding(
            profileOnboardingDS.isCorporateEligible(),
            false
        )
    }

    private fun saveProfileAndSync(profileOnboardingDS: ProfileOnboardingDataSource) {
        // Saves only the profile extras, passing the data source's corporate-eligibility result.
        profileOnboardingDS.saveProfileExtrasOnly(profileOnboardingDS.isCorporateEligible())
    }

    @Suppress("unused")
    fun setButtonStates(buttonStates: ButtonStates) {
        buttonStatesLiveData.value = buttonStates
    }

    fun setScreenIndex(screenIndex: Int) {
        // Stores the position of the screen id in getScreenOrder(). With an order of [8, 9],
        // setScreenIndex(9) stores 1 and setScreenIndex(5) stores -1, because indexOf returns -1
        // for a missing id.
        screenLiveData.value = getScreenOrder().indexOf(screenIndex)
    }

    /**
     * Indicate that we want to change the screen intentionally from Backward to Forward or vice versa
     */
    protected fun setSkipFlag(isForward: Boolean) {
        // Only isGoingForward changes here; every later navigation call passes the new value to
        // the helper.
        this.isGoingForward = isForward
    }

    /***
     * Posts the current screenIndex together with the navigation direction
     * @param isForward whether we want to go forward or backward
     */
    fun postNavigation(isForward: Boolean) {
        // Nothing is posted while the index is unset.
        screenIndexLiveData.value?.let {
            val pair = Pair(it, isForward)
            navigationLiveData.value = SingleEvent(pair)
        }
    }

    fun postSaveNavigation(screenIndex: Int, isNext: Boolean, isSaveSuccessful: Boolean) {
        // The values are wrapped as given, with no check against the screen order.
        val triple = Triple(screenIndex, isNext, isSaveSuccessful)
        saveNavigationLiveData.value = SingleEvent(triple)
    }

    /**
     * Holds two plain int states, one for the back button and one for the next button.
     */
    class ButtonStates(val backBtnState: Int, val nextBtnState: Int) {
        /** Next shown and enabled (0) or shown disabled (1). */
        constructor(backBtnState: Int, disableNext: Boolean) : this(backBtnState, if (disableNext) 1 else 0)
    }
}
