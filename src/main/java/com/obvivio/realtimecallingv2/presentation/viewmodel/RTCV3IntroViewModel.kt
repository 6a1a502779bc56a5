/*
 * Drives an RTC intro screen: it loads onboarding UI data and the RTC config, and books a call. It
 * also syncs a language chosen in the config into the user profile. Each Rx request runs on the IO
 * scheduler, delivers on the main scheduler, and posts its outcome into a LiveData that the screen
 * observes. applyRtcConfigLanguage writes the canSyncProfile preference, and isSyncNeeded reads it
 * later. So it should run before syncProfileLanguage, or before bookIxriRel with its default
 * argument, for those calls to see the new value. The syncEnabled flag is read when fetchRtcConfig
 * builds its request, and it also gates the eligibility analytics event.
 */
package com.obvivio.realtimecallingv2.presentation.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.BaseViewModel
import app.apiresult.RTCV3Config as RtcV3Config
import app.apiresult.SuccessResponse
import app.res2.OnboardingLoadingRepository
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DataSyncer
import com.obvivio.base.utils.FaSessionUtils
import com.obvivio.onboarding_growth_flow.OnboardingLoadingViewModel
import com.obvivio.onboarding_growth_flow.OnboardingUiDataModel
import expert.connect.state.ExpertConnectState
import introdata.IntroConfig
import schedulers.IoScheduler
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.schedulers.android.MainScheduler
import analytics.RealtimeAnalytics
import rtc.preference.RtcV3Preference

/**
 * ExpertConnectState holds the call flags, keys and timestamps that booking reads and writes.
 * DataSyncer is only awaited once, in init.
 */
class RTCV3IntroViewModel(
    private val onboardingLoadingRepo: OnboardingLoadingRepository,
    private val rtcV3Repository: ExpertConnectState,
    private val faDelegate: DataSyncer,
) : BaseViewModel() {

    // ── Feature-specific LiveData ──────────────────────────────────────────────
    val intentUiDataLiveData = MutableLiveData<UiState<OnboardingUiDataModel>>()

    /** True while the screen's entrance animation runs. */
    private var animating = false

    fun setAnimationInProgress(inProgress: Boolean) {
        animating = inProgress
    }

    /**
     * Gets exactly one UiState per fetchRtcConfig result: Success with the flow data, or Error.
     */
    private val configLiveData = MutableLiveData<UiState<RtcV3Config.FlowData>>()
    /**
     * Per-instance guard, not persisted, so a new ViewModel sends the inbound event again.
     */
    private var eventSent = false

    /**
     * Overwritten on every successful fetch, including with null when flowData is missing, so
     * introViewModelData becomes null again in that case. An error leaves it unchanged.
     */
    var configData: RtcV3Config.FlowData? = null
        private set

    /**
     * Defaults to true. It is passed to fetchPreAuthStatus and as shouldForceFetchFromServer, and
     * gates logRtcEligible.
     */
    private var syncEnabled: Boolean = true
    private val bookingResultLiveData = MutableLiveData<Boolean>()

    /**
     * Null until the first successful config fetch. After that it is never null, because a null
     * isEligible becomes false. A failed fetch keeps the previous value.
     */
    var rtcEligible: Boolean? = null
        private set

    /**
     * Always receives the shouldSyncLanguage argument of syncProfileLanguage, whichever path or
     * outcome occurs.
     */
    private val profileSyncLiveData = MutableLiveData<Boolean>()

    /**
     * Runs in viewModelScope on IO, so it stops when the ViewModel is cleared. A failure is only
     * reported and does not block the other fetches.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // FA syncing
                FaSessionUtils.awaitSync(faDelegate)
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
    }

    // ── Intent UI data ─────────────────────────────────────────────────────────

    fun fetchIntentUiData() {
        // buildUiData runs on the IO scheduler. An error posts UiState.Error carrying e.message,
        // which may be null.
        Single
            .fromCallable { OnboardingLoadingViewModel.buildUiData(onboardingLoadingRepo) }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : SingleObserverAdapter<OnboardingUiDataModel>() {
                override fun onSuccess(data: OnboardingUiDataModel) {
                    super.onSuccess(data)
                    intentUiDataLiveData.postValue(UiState.Success(data))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    IxtevoLogger.debug(TAG, "fetchIntentUiData error")
                    intentUiDataLiveData.postValue(UiState.Error(e.message))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registered under its own key so each operation's subscription is tracked
                    // separately.
                    addDisposable(DISPOSABLE_FETCH_INTENT_UI_DATA, d)
                }
            })
    }

    val onboardingKey: String get() = onboardingLoadingRepo.onboardingKey()

    val intentUiData: LiveData<UiState<OnboardingUiDataModel>> get() = intentUiDataLiveData

    // ── RTC Config fetch ───────────────────────────────────────────────────────

    fun fetchRtcConfig(syncProfile: Boolean = false, source: String = "onboarding") {
        // syncProfile takes precedence over source. For example, fetchRtcConfig(false, "home")
        // skips the first two branches and calls fetchCallStatus(source = "home",
        // shouldForceFetchFromServer = syncEnabled).
        val request: Single<RtcV3Config> = when {
            syncProfile -> {
                // andThen subscribes to the pre-auth fetch only after the language flag has been
                // written. If setLanguageSynced throws, the fetch never runs and onError receives
                // the exception. The fetchPreAuthStatus arguments are evaluated right now on the
                // calling thread, not after the callable.
                Completable
                    .fromCallable {
                        onboardingLoadingRepo.setLanguageSynced(onboardingLoadingRepo.userId(), true)
                    }
                    .andThen(
                        rtcV3Repository.fetchPreAuthStatus(
                            syncEnabled,
                            AppUtils2.getPreAuthKey().orEmpty(),
                            rtcV3Repository.getReturningUserKey(),
                        ),
                    )
            }

            source == "onboarding" -> {
                rtcV3Repository.fetchPreAuthStatus(
                    syncEnabled,
                    AppUtils2.getPreAuthKey().orEmpty(),
                    rtcV3Repository.getReturningUserKey(),
                )
            }

            else -> {
                rtcV3Repository.fetchCallStatus(
                    source = source,
                    shouldForceFetchFromServer = syncEnabled,
                )
            }
        }

        request
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : SingleObserverAdapter<RtcV3Config>() {
                override fun onSuccess(data: RtcV3Config) {
                    super.onSuccess(data)
                    // A missing eligibility flag is treated as not eligible.
                    rtcEligible = data.isEligible ?: false
                    IxtevoLogger.debug(TAG, "RTCV3ConfigData isRTCEligible $rtcEligible")
                    // The analytics event is logged only when syncEnabled is true at delivery
                    // time.
                    if (isSyncEnabled()) {
                        RealtimeAnalytics.logRtcEligible(rtcEligible == true)
                    }
                    val flowData = data.flowData
                    // Assigned before the null check so that stale flow data is cleared.
                    configData = flowData
                    if (flowData == null) {
                        IxtevoLogger.debug(TAG, "RTCV3ConfigData returned success but data is null")
                        // A successful response without flow data is reported to observers as an
                        // error with a fixed message.
                        configLiveData.postValue(
                            UiState.Error(
                                "FlowData null",
                                Throwable("FlowData null"),
                            ),
                        )
                        return
                    }
                    configLiveData.postValue(UiState.Success(flowData))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    IxtevoLogger.debug(TAG, "RTCV3ConfigData error")
                    CrashReporter.logException(Exception("RTCV3ConfigData error", e))
                    // The full throwable is kept in the state, unlike fetchIntentUiData, which
                    // passes only the message.
                    configLiveData.postValue(UiState.Error(e.message, e))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(DISPOSABLE_FETCH_RTC_CONFIG, d)
                }
            })
    }

    fun observeRtcConfig(): LiveData<UiState<RtcV3Config.FlowData>> = configLiveData

    /**
     * The intro screen of the last fetched config in the form the intro screen binds: its title,
     * description, thumbnails, CTA and the close (top cross) deeplink. Null until a config with an
     * intro screen has arrived.
     */
    val introViewModelData: IntroConfig?
        get() = configData?.introScreen?.let { intro ->
            IntroConfig(
                uiData = IntroConfig.UiData(
                    title = intro.title,
                    subtitle = intro.desc,
                    images = intro.thumbImages,
                    ctaInfo = intro.cta?.let { IntroConfig.CtaInfo(it.text, it.deeplink, it.bgColor) },
                    closeInfo = IntroConfig.CloseInfo(intro.topCrossCta?.deeplink),
                ),
            )
        }

    // ── Booking guard ──────────────────────────────────────────────────────────

    fun canBookRtcCall(): Boolean {
        // Booking is allowed immediately if nothing was shown yet (time 0) or a call is already
        // marked booked.
        if (rtcV3Repository.lastShownTime == 0L ||
            rtcV3Repository.isCallBooked
        ) {
            IxtevoLogger.debug(TAG, "Booking call first time")
            return true
        }

        // Booking is allowed again only after more than 2 minutes since the last one
        val minutes = (
            Date().time - Date(rtcV3Repository.lastShownTime)
                .time
            ).let { TimeUnit.MINUTES.convert(it, TimeUnit.MILLISECONDS) }

        // TimeUnit.convert truncates. For example, 150 000 ms converts to 2 minutes, giving false,
        // and 180 000 ms converts to 3 minutes, giving true. So at least three whole minutes must
        // pass.
        val canBook: Boolean = minutes > 2

        IxtevoLogger.debug(TAG, "canBookRTCCall $canBook")
        return canBook
    }

    // ── Book RTC call ──────────────────────────────────────────────────────────

    fun bookIxriRel(source: String, shouldSyncLanguage: Boolean = isSyncNeeded) {
        // These writes run synchronously before the request. Clearing isCallBooked and stamping
        // lastShownTime with now makes canBookRtcCall return false for the next three minutes
        // while the flag stays false. The default shouldSyncLanguage reads the preference at call
        // time.
        rtcV3Repository.setCallBooked(false)
        rtcV3Repository.setLastShownTime(Calendar.getInstance().timeInMillis)
        rtcV3Repository.setCallStatusClicked("in_progress", false)
        rtcV3Repository.setCallStatusClicked("failed", false)
        val request: Single<SuccessResponse> =
            if (shouldSyncLanguage) {
                // The dirty bit is committed on the calling thread before the Rx chain starts.
                BaseApplication.getInstance().getProfile().setDirtyBit(true).commit()
                Completable
                    .fromCallable {
                        onboardingLoadingRepo.setLanguageSynced(onboardingLoadingRepo.userId(), true)
                    }
                    .andThen(rtcV3Repository.fetchExpertStatus(source))
            } else {
                // Without language sync, the expert-status request is subscribed directly.
                rtcV3Repository.fetchExpertStatus(source)
            }

        request
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : SingleObserverAdapter<SuccessResponse>() {
                override fun onSuccess(data: SuccessResponse) {
                    super.onSuccess(data)
                    IxtevoLogger.debug(TAG, "BookIxriRel result ${data.success == true}")
                    // A null success counts as false.
                    bookingResultLiveData.postValue(data.success == true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    IxtevoLogger.debug(TAG, "BookIxriRel error")
                    CrashReporter.logException(Exception("BookIxriRel error", e))
                    // A failed request posts false, the same value as an unsuccessful response, so
                    // observers cannot tell the two apart.
                    bookingResultLiveData.postValue(false)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(DISPOSABLE_BOOK_RTC_CALL, d)
                }
            })
    }

    /**
     * Observers always get the argument back, whether sync is skipped, completes or fails. Only
     * the work done in between differs.
     */
    fun syncProfileLanguage(shouldSyncLanguage: Boolean) {
        // Language not available / not enabled, proceed directly
        if (!isSyncNeeded) {
            IxtevoLogger.debug(TAG, "profileSyncMutableLiveData shouldSyncLanguage : false")
            profileSyncLiveData.postValue(shouldSyncLanguage)
            return
        }

        IxtevoLogger.debug(TAG, "profileSyncMutableLiveData shouldSyncLanguage : true")
        // Mark the profile as dirty so the language gets synced.
        BaseApplication.getInstance().getProfile().setDirtyBit(true).commit()

        Completable
            .fromCallable {
                onboardingLoadingRepo.setLanguageSynced(onboardingLoadingRepo.userId(), true)
            }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    IxtevoLogger.debug(TAG, "profileSyncMutableLiveData onComplete")
                    profileSyncLiveData.postValue(shouldSyncLanguage)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    IxtevoLogger.debug(TAG, "profileSyncMutableLiveData onError : ${e.localizedMessage}")
                    CrashReporter.logException(Exception("checkAndSyncLanguageToProfile failed : ${e.localizedMessage}"))
                    // A failure still posts the argument, so the screen continues as it would
                    // after success.
                    profileSyncLiveData.postValue(shouldSyncLanguage)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(DISPOSABLE_BOOK_RTC_LANG_SYNC, d)
                }
            })
    }

    fun isSyncEnabled(): Boolean = syncEnabled

    /**
     * Read fresh from the preference on each access, so it reflects the latest setCanSyncProfile
     * call.
     */
    private val isSyncNeeded: Boolean
        get() = isPrefEnabled(RtcV3Preference.instance)

    @VisibleForTesting
    fun isPrefEnabled(pref: RtcV3Preference): Boolean = pref.canSyncProfile()

    fun isCallAvailable(): Boolean = rtcV3Repository.isCallActive

    fun isOnboardingComplete(): Boolean = onboardingLoadingRepo.isOnboardingDone()

    /** True when the profile holds a phone number, so a callback needs no phone entry first. */
    fun isPhoneNumberAvailable(): Boolean = BaseApplication.getInstance().getProfile().isValidPhoneNumberSet

    fun observeProfileSync(): LiveData<Boolean> = profileSyncLiveData

    /**
     * Returns an empty string when no returning-user key is stored.
     */
    val userIdentifier: String get() = rtcV3Repository.getReturningUserKey().orEmpty()

    fun observeBookingResult(): LiveData<Boolean> = bookingResultLiveData

    // ── State helpers ──────────────────────────────────────────────────────────

    fun hasPendingCall(): Boolean = rtcV3Repository.isBookingPending

    fun sendInboundCallingEvent() {
        // To make sure that for the same instance when event already sent,
        // then it should be sent 1 times only
        if (!eventSent) {
            // Sent at most once per ViewModel instance. The flag is set only after the send call
            // returns.
            CleverTapUtils2.sendEventWithExtra("inbound_calling_v2", "screen", "rtc", true)
            eventSent = true
        }
    }

    fun saveReturningUserKey(returningUserKey: String) {
        rtcV3Repository.setReturningUserKey(returningUserKey)
    }

    /**
     * Affects only requests built afterwards, because fetchRtcConfig reads the flag while building
     * its request.
     */
    fun setSyncEnabled(enabled: Boolean) {
        syncEnabled = enabled
    }

    /**
     * It use to apply RTC get Config language to the ProfileData
     * @param data
     */
    fun applyRtcConfigLanguage(data: RtcV3Config.BottomSheetLanguage?) {
        // Delegates with the application profile and the shared RTC preference, so the testable
        // overload holds all the logic.
        applyLanguageToProfile(data, BaseApplication.getInstance().getProfile(), RtcV3Preference.instance)
    }

    @VisibleForTesting
    fun applyLanguageToProfile(
        data: RtcV3Config.BottomSheetLanguage?,
        profile: AppPreferences,
        rtcPref: RtcV3Preference,
    ) {
        val rtcSelectedLanguage = data?.value
        val preferredLanguage = profile.preferredLang

        // Both flags must be exactly true; null counts as false. The language must also differ,
        // ignoring case. For example, a preferred "en" with an RTC value "hi" syncs, while "hi"
        // against "HI" does not. Null data gives false.
        val shouldSync = data?.updateProfile == true &&
            data.isRtcSupported == true &&
            !preferredLanguage.equals(rtcSelectedLanguage, ignoreCase = true)

        // Update the value of CanSyncProfile to true/false based on the condition.
        if (shouldSync) {
            // The profile language changes only when a sync is due.
            profile.setPreferredLanguage(rtcSelectedLanguage)
        }
        // Written on every call, so a later call with non-matching data clears a flag set earlier.
        rtcPref.setCanSyncProfile(shouldSync)
    }

    companion object {
        private const val TAG = "RTCV3IntroViewModel"
        /**
         * Distinct keys, one per async operation, used with addDisposable.
         */
        private const val DISPOSABLE_FETCH_INTENT_UI_DATA = 4735448
        private const val DISPOSABLE_FETCH_RTC_CONFIG = 4735449
        private const val DISPOSABLE_BOOK_RTC_CALL = 4735450
        private const val DISPOSABLE_BOOK_RTC_LANG_SYNC = 4735451
    }
}
