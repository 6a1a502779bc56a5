/*
 * Fetches feature availability and kill switch settings from the network and writes them into many
 * preference stores that the rest of the app reads. getFeatureAvailability and getKillSwitchData
 * each map a Retrofit response into a (success, error message) pair, and they save the body as a
 * side effect only on success. getKillSwitchAndFeatureAvailability zips the two fetches. The
 * fire-and-forget entry points subscribe on the io scheduler, observe on the main thread and
 * publish a fetch event tagged with a request id, while syncForToday and syncIfRequired first
 * check the stored fetch timestamp. The object keeps no mutable state of its own: results land in
 * preference singletons.
 */
package com.obvivio.basic.feature_availability

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.feature_availability.FeatureAvailabilityFetchEvent as FeatureAvailabilityFetchedEvent
import calls.CallPreference
import coach.CoachPreference
import com.obvivio.base.BaseApplication
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.direct_conversion.DirectConversionPreferences as DirectConversionPreference
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.expert_selection.PelmeTorPref
import com.obvivio.basic.freetrial.FreeTrialPrefs as FreeTrialPreference
import com.obvivio.basic.helpers.SeasonalAnimationHelper
import com.obvivio.basic.intercom.bottom_sheet.data.IntercomSheetSharedPref
import com.obvivio.basic.nps.NpsPreferences
import com.obvivio.basic.persistence.ApiResponsePreference
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.CallOptionsPreference
import com.obvivio.basic.persistence.ChallengePreferences
import com.obvivio.basic.persistence.CoachCardPreferences
import com.obvivio.basic.persistence.ForcedSubscriptionPreference
import com.obvivio.basic.persistence.GoogleFitPreference
import com.obvivio.basic.persistence.GroupChatPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.plans.discounts.DiscountsPreference
import com.obvivio.basic.referral.ReferralPreference
import com.obvivio.basic.streaks.StreaksPreference
import com.obvivio.basic.utils.ExpertMessageUtils
import com.obvivio.basic.utils.GetStreamUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.SyncUtils
import com.obvivio.exoplayer.ExoPlayerConfig
import garlanix.GarlaNixPrefs
import dashboard.DashboardPreference
import app.helpsupport.prefs.FaqPreferences
import fasting.FastingPreference
import app.featureflags2.FeatureFlagPreferences as FeatureAvailabilityPreference
import app.featureflags2.FeatureModel
import app.featureflags2.FeatureSettingsApplier
import app.featureflags2.KillSwitchWriter
import fitness.FitnessPreference
import app.growth4.GrowthTriggerPreference
import app.insights.data.InsightsPreferences
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.rx2.await
import meals.CustomMealPreferences
import app.availability.AvailabilityRepository
import app.availability.FeatureFlags as AvailabilityFeatureFlags
import app.featureflags2.FeatureFlags
import com.google.gson.Gson
import org.koin.core.context.GlobalContext
import payment.PaymentPreference
import app.valbevel.ValbeVelPreference
import app.mitevex.WelneTorPreferences
import com.obvivio.base.persistence.ReminderPreference
import retrofit2.Response
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter as ApiSingleObserver
import com.obvivio.base.rx.ObserverAdapter
import rxutils.RxUtils
import settings.SettingsPreference
import sleeppreferences.SleepTrackerPreference
import app.snap.data.SnapPreferences
import app.splash.SplashTriggerPrefs
import app.tracking.FlowEventLogger
import tracker.TrackerPreference
import tracker.TrackerSettingsPreference
import app.userrating.data.UserRatingPrefs
import vitals.VitalsPreference
import weekreport.WeekReportPreference
import workout.WorkoutPreference

object FeatureAvailabilityUtils {

    /**
     * Only resetFeatureAvailability uses this key, removing it from LastSyncPreference.
     */
    private const val FEATURE_AVAILABILITY_FETCH_KEY = "feature_availability_fetch_ts"

    /**
     * Writes one value to the five last-synced flags that the corp_fixes sub-features control;
     * saveFeatureAvailability passes false when corp_fixes is marked unavailable and true when the
     * map lacks the key.
     */
    private fun setCorpFixesLastSynced(
        hmePref: HmePref,
        challengesPref: ChallengePreferences,
        streaksPreference: StreaksPreference,
        isAvailable: Boolean,
    ) {
        hmePref.setTrackerSummaryLastSyncedAvailable(isAvailable)
        hmePref.setMeTabPointsLastSyncedAvailable(isAvailable)
        streaksPreference.setLastSyncedEnabled(isAvailable)
        challengesPref.setLeaderboardLastSyncEnabled(isAvailable)
        challengesPref.setLeaderboardSyncWarningEnabled(isAvailable)
    }

    @JvmStatic
    fun syncForToday() {
        // Runs only when the stored fetch timestamp allows a sync today. The fetch passes fromBg
        // true, so a 418 on the availability call still counts as success and marks the timestamp.
        if (SyncTimeUtils.checkCanSyncForToday(LastSyncPreference.getInstance().getFeatureAvailabilityFetchTs())) {
            getKillSwitchAndFeatureAvailability(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserverAdapter<Boolean>() {})
        }
    }

    @JvmStatic
    fun fetchFeatureAvailabilityData() {
        // Uses request id 0, the same id refresh() uses when called without an argument.
        fetchAndSaveFeatureAvailabilityData(0)
    }

    @JvmStatic
    @JvmOverloads
    fun getFeatureAvailability(fromBg: Boolean = false): Single<Pair<Boolean, String?>> {
        // Nothing here picks a scheduler; the callers in this object subscribe on Schedulers.io,
        // and the preference writes run inside this map step.
        return AvailabilityRepository.fetchAvailabilities(fromBg)
            .map { response: Response<Map<String, FeatureModel>> ->
                val featureMap = response.body()
                // Success needs a successful code and a non-null body. An exception thrown by the
                // save, such as from app!! when no app instance exists, turns into an error on the
                // Single instead of a pair.
                if (featureMap != null && response.isSuccessful && response.body() != null) {
                    val app = ObvivioApp.getInstance()
                    saveFeatureAvailability(
                        app!!,
                        featureMap,
                        FeatureAvailabilityPreference.getInstance(),
                        HmePref.getInstance(),
                        CustomMealPreferences.instance,
                        FreeTrialPreference.getInstance(),
                        DiscountsPreference.getInstance(),
                        ChallengePreferences.getInstance(),
                        PelmeTorPref.getInstance(),
                        GarlaNixPrefs.getInstance(),
                        GroupChatPreference.getInstance(),
                        StreaksPreference.getInstance(app),
                    )
                    // Marked only after every save step returns, so a save that throws leaves the
                    // old timestamp and the next due check fetches again.
                    LastSyncPreference.getInstance().markFeatureAvailabilityFetched()
                    Pair(true, null)
                } else if (fromBg && response.code() == 418) {
                    // A 418 on a background fetch counts as a successful sync
                    LastSyncPreference.getInstance().markFeatureAvailabilityFetched()
                    Pair(true, null)
                } else {
                    // Any other response, including a 418 when fromBg is false, yields false plus
                    // a message built from the response and its error body; nothing is saved.
                    Pair(false, ErrorMessageUtils.getErrorMessageForResponse(response, ErrorMessageUtils.getErrorBody(response)))
                }
            }
    }

    @JvmStatic
    fun getKillSwitchAndFeatureAvailability(fromBg: Boolean = false): Single<Boolean> {
        // Single.zip subscribes to both fetches and emits only after both finish; if either Single
        // errors, the zipped one errors and no Boolean is emitted. Example: kill switch (true,
        // null) and availability (false, "msg") give false, yet the kill switch data has already
        // been saved by its own map step.
        return Single.zip(
            getKillSwitchData(),
            getFeatureAvailability(fromBg),
            BiFunction<Pair<Boolean, String?>, Pair<Boolean, String?>, Boolean> { ksStatus, faStatus ->
                ksStatus.first && faStatus.first
            },
        )
    }

    @JvmStatic
    fun fetchKillSwitchData() {
        // Reports nothing back to the caller; only a successful response with a body is saved, and
        // any other response leaves the stored configs unchanged.
        FeatureAvailabilityApi.getKillSwitchCompletable()
            .compose(RxUtils.networkTransformer())
            .subscribe(object : ObserverAdapter<Response<KillSwitchData>>() {
                override fun onNext(t: Response<KillSwitchData>) {
                    if (t.isSuccessful) {
                        t.body()?.let { saveKillSwitchData(it) }
                    }
                }
            })
    }

    @JvmStatic
    fun getKillSwitchData(): Single<Pair<Boolean, String?>> {
        return FeatureAvailabilityApi.getKillSwitchStatusSingle()
            .map { response: Response<KillSwitchData> ->
                val killSwitchData = response.body()
                // Same success rule as getFeatureAvailability, but with no 418 case and no
                // timestamp update; the save runs even if a zipped partner call later fails.
                if (killSwitchData != null && response.isSuccessful && response.body() != null) {
                    saveKillSwitchData(killSwitchData)
                    Pair(true, null)
                } else {
                    Pair(false, ErrorMessageUtils.getErrorMessageForResponse(response, ErrorMessageUtils.getErrorBody(response)))
                }
            }
    }

    @JvmStatic
    fun syncIfRequired() {
        // With a custom interval enabled in HmePref, that interval decides whether to fetch;
        // otherwise the fetch waits for the six-hour check to pass.
        val lastSyncTime = LastSyncPreference.getInstance().getFeatureAvailabilityFetchTs()
        val pref = HmePref.getInstance()
        if (pref.isCustomSyncIntervalEnabled()) {
            if (SyncTimeUtils.checkAndSync(lastSyncTime, pref.getCustomSyncInterval())) {
                // fetchFeatureAvailabilityData fetches availability only, not the kill switch, and
                // uses fromBg false.
                fetchFeatureAvailabilityData()
            }
        } else if (SyncUtils.checkCanSyncForSixHour(lastSyncTime)) {
            fetchFeatureAvailabilityData()
        }
    }

    /**
     * Key absent or mapped to null: both flags true. Key present with an entry: the feature flag
     * follows isAvailable, and simple merge follows the simple_merge_flow sub-feature, defaulting
     * to true when that sub-feature is missing.
     */
    fun updateCustomMealFeature(myMealsPref: CustomMealPreferences, featureMap: Map<String, FeatureModel>) {
        if (featureMap.containsKey("custom_meal")) {
            val customMeal = featureMap["custom_meal"]
            myMealsPref.isCustomMealFeatureEnabled = customMeal?.isAvailable ?: true
            if (customMeal != null) {
                myMealsPref.setCustomMealSimpleMergeEnabled(customMeal.subFeatures["simple_merge_flow"]?.isAvailable ?: true)
                return
            }
            myMealsPref.setCustomMealSimpleMergeEnabled(true)
            return
        }
        myMealsPref.isCustomMealFeatureEnabled = true
        myMealsPref.setCustomMealSimpleMergeEnabled(true)
    }

    @VisibleForTesting
    fun updateFoodSearchAnalytics(hmePref: HmePref, featureMap: Map<String, FeatureModel>) {
        if (featureMap.containsKey("food_search_analytics")) {
            val foodSearchAnalytics = featureMap["food_search_analytics"]
            if (foodSearchAnalytics != null) {
                if (foodSearchAnalytics.isAvailable) {
                    hmePref.isFoodSearchBackendAnalyticsEnabled = true
                    val subFeatures = foodSearchAnalytics.subFeatures
                    if (subFeatures.containsKey("ctap")) {
                        hmePref.setFoodSearchCtapAnalyticsEnabled(subFeatures["ctap"]?.isAvailable ?: false)
                        return
                    }
                    hmePref.setFoodSearchCtapAnalyticsEnabled(false)
                    return
                }
                hmePref.setFoodSearchCtapAnalyticsEnabled(false)
                hmePref.isFoodSearchBackendAnalyticsEnabled = false
            }
            return
        }
        hmePref.setFoodSearchCtapAnalyticsEnabled(false)
        hmePref.isFoodSearchBackendAnalyticsEnabled = false
    }

    /**
     * Each sub-feature is read only when the free_trial entry has sub-features containing its key;
     * otherwise its default is written. ft_fab, ft_back_survey and ft_ignore_slot_availability
     * default to false, while the two activation settings default to true. saveFeatureAvailability
     * calls this only when free_trial is present and not marked unavailable, so the key-absent
     * branch at the end runs only for other callers.
     */
    fun updateFreeTrialFeature(pref: FreeTrialPreference, featureMap: Map<String, FeatureModel>) {
        if (featureMap.containsKey("free_trial")) {
            val subFeatures = featureMap["free_trial"]?.subFeatures
            if (subFeatures != null && subFeatures.containsKey("ft_fab")) {
                pref.setMessageCountFabEnabled(subFeatures["ft_fab"]?.isAvailable ?: false)
            } else {
                pref.setMessageCountFabEnabled(false)
            }
            if (subFeatures != null && subFeatures.containsKey("ft_back_survey")) {
                pref.setBackFeedbackEnabled(subFeatures["ft_back_survey"]?.isAvailable ?: false)
            } else {
                pref.setBackFeedbackEnabled(false)
            }
            if (subFeatures != null && subFeatures.containsKey("ft_ignore_slot_availability")) {
                pref.setIgnoreSlotAvailability(subFeatures["ft_ignore_slot_availability"]?.isAvailable ?: false)
            } else {
                pref.setIgnoreSlotAvailability(false)
            }
            if (subFeatures != null && subFeatures.containsKey("ft_activation_confirmation_popup")) {
                pref.setActivationConfirmationPopup(
                    subFeatures["ft_activation_confirmation_popup"]?.isAvailable ?: true,
                )
            } else {
                pref.setActivationConfirmationPopup(true)
            }
            if (subFeatures != null && subFeatures.containsKey("ft_activation_do_it_later_feature")) {
                pref.setActivationDoItLaterFeature(subFeatures["ft_activation_do_it_later_feature"]?.isAvailable ?: true)
                return
            }
            pref.setActivationDoItLaterFeature(true)
            return
        }
        pref.setMessageCountFabEnabled(false)
        pref.setBackFeedbackEnabled(false)
        pref.setIgnoreSlotAvailability(false)
        pref.setActivationConfirmationPopup(true)
        pref.setActivationDoItLaterFeature(true)
    }

    @VisibleForTesting
    fun updateUnifiedCoachChat(context: Context, featureMap: Map<String, FeatureModel>, hmePref: HmePref) {
        var isUnifiedCoachChatEnabled = false
        var isStoriesEnabled = true
        var isOnboardingEnabled = true
        var isGroupNameChangeEnabled = true
        if (featureMap.containsKey("unified_coach_chat")) {
            val unifiedCoachChat = featureMap["unified_coach_chat"]
            if (unifiedCoachChat != null) {
                isUnifiedCoachChatEnabled = unifiedCoachChat.isAvailable
            }
            val subFeatures = unifiedCoachChat?.subFeatures
            if (subFeatures != null) {
                isStoriesEnabled = subFeatures["one_connect_stories"]?.isAvailable ?: true
                isOnboardingEnabled = subFeatures["one_connect_onboarding"]?.isAvailable ?: true
                isGroupNameChangeEnabled = subFeatures["one_connect_group_name_change"]?.isAvailable ?: true
            }
        }
        hmePref.isUnifiedCoachChatEnabled = isUnifiedCoachChatEnabled
        hmePref.isOneConnectStoriesEnabled = isStoriesEnabled
        hmePref.isOneConnectOnboardingEnabled = isOnboardingEnabled
        hmePref.isOneConnectGroupNameChangeEnabled = isGroupNameChangeEnabled
        // Reads the value back from hmePref after writing it, so each run that leaves unified chat
        // off disconnects the GetStream chat client.
        if (!hmePref.isUnifiedCoachChatEnabled) {
            GetStreamUtils.disconnectChatClient(context)
        }
    }

    @VisibleForTesting
    fun updateGroupChat(groupChatPreference: GroupChatPreference, featureMap: Map<String, FeatureModel>) {
        var isGroupChatEnabled = true
        var isGoProEnabled = true
        if (featureMap.containsKey("group_chat")) {
            val groupChat = featureMap["group_chat"]
            isGroupChatEnabled = groupChat?.isAvailable ?: true
            isGoProEnabled = groupChat?.subFeatures?.get("go_pro")?.isAvailable ?: true
        }
        groupChatPreference.setGroupChatEnabled(isGroupChatEnabled)
        groupChatPreference.setGoProEnabled(isGoProEnabled)
    }

    @VisibleForTesting
    fun updateWelriNexV2(featureMap: Map<String, FeatureModel>, hmePref: HmePref) {
        if (featureMap.containsKey("coach_profile_v2")) {
            hmePref.setWelriNexV2(featureMap["coach_profile_v2"]?.isAvailable ?: false)
            return
        }
        hmePref.setWelriNexV2(false)
    }

    @VisibleForTesting
    fun updateNewZenroVia(featureMap: Map<String, FeatureModel>, hmePref: HmePref) {
        if (featureMap.containsKey("new_coach_tab")) {
            hmePref.setNewZenroVia(featureMap["new_coach_tab"]?.isAvailable ?: false)
            return
        }
        hmePref.setNewZenroVia(false)
    }

    @VisibleForTesting
    fun updateYoutubePlayer(hmePref: HmePref, appConfigPreference: AppConfigPreference, isEnabled: Boolean) {
        hmePref.setNewInAppYoutubePlayerEnabled(isEnabled)
        val playerConfig = appConfigPreference.getYoutubePlayerConfig()
        // Player config 2 is reset to the default once the in-app player is turned off
        if (!isEnabled && playerConfig == 2) {
            appConfigPreference.setYoutubePlayerConfig(ObvivioUtils.getDefaultYoutubePlayerConfig()).commitChanges()
        }
    }

    // The forms its callers use; each runs one of the fetches above.

    @JvmStatic
    fun refreshFeatureAvailability() {
        fetchFeatureAvailabilityData()
    }

    @JvmStatic
    fun fetchFeatureAvailability() {
        fetchFeatureAvailabilityData()
    }

    @JvmStatic
    @JvmOverloads
    fun refresh(requestId: Int = 0) {
        // Runs the availability fetch only and publishes the fetch event with the given id; the
        // Java overload without arguments uses 0.
        fetchAndSaveFeatureAvailabilityData(requestId)
    }

    @JvmStatic
    fun fetchAndNotify(requestId: Int) {
        fetchAndSaveFeatureAvailabilityData(requestId)
    }

    @JvmStatic
    fun fetchIfDueForToday() {
        // Goes through the daily check and, when due, fetches both the kill switch and
        // availability.
        syncForToday()
    }

    @JvmStatic
    fun syncFeatureAvailabilityIfDue() {
        // Goes through the custom or six-hour interval check and fetches availability only.
        syncIfRequired()
    }

    /**
     * This one and the four below return a new, uncached Single; each subscription makes its own
     * request with fromBg false and saves on success.
     */
    @JvmStatic
    fun syncFeatureAvailability(): Single<Pair<Boolean, String?>> = getFeatureAvailability()

    @JvmStatic
    fun fetchFeatureStatus(): Single<Pair<Boolean, String?>> = getFeatureAvailability()

    @JvmStatic
    fun fetch(): Single<Pair<Boolean, String?>> = getFeatureAvailability()

    @JvmStatic
    fun fallbackFeatureStatus(): Single<Pair<Boolean, String?>> = getFeatureAvailability()

    @JvmStatic
    fun checkFeatureAvailability(): Single<Pair<Boolean, String?>> = getFeatureAvailability()

    /**
     * Unlike the Single-returning overload, this one saves, publishes the fetch event and hands
     * back only the success flag.
     */
    suspend fun checkFeatureAvailability(requestId: Int): Boolean =
        fetchAndSaveFeatureAvailabilityDataSuspending(requestId)

    /**
     * True when both the kill switch and the feature availability were fetched and saved.
     */
    @JvmStatic
    @JvmOverloads
    fun fetchCombinedStatus(fromBg: Boolean = false): Single<Boolean> = getKillSwitchAndFeatureAvailability(fromBg)

    /**
     * Drops the error message; each subscription starts a new fetch and save.
     */
    @JvmStatic
    fun observeFeatureAvailability(): Single<Boolean> = getFeatureAvailability().map { it.first }

    /**
     * Clears the feature availability sync time, so the next syncIfRequired or syncForToday fetches again.
     */
    @JvmStatic
    fun resetFeatureAvailability() {
        LastSyncPreference.getInstance().remove(FEATURE_AVAILABILITY_FETCH_KEY)
    }

    @JvmStatic
    fun updateKillSwitchStatus(killSwitchStatus: KillSwitchData) {
        // Java callers reach saveKillSwitchData through this static form.
        saveKillSwitchData(killSwitchStatus)
    }

    /**
     * The flags of the availability use case carry the same keys as the kill switch, so they are
     * written through the same kill switch writer.
     */
    @JvmStatic
    fun applyKillSwitchData(featureFlags: AvailabilityFeatureFlags) {
        // Converts between the two flag classes by serializing to JSON and reading it back, so
        // only fields whose JSON names match in both classes carry over.
        val gson = Gson()
        val flags = gson.fromJson(gson.toJson(featureFlags), FeatureFlags::class.java)
        KillSwitchWriter.applyKillSwitches(FeatureAvailabilityPreference.getInstance(), flags, AppUtils.isInternalBuild())
    }

    fun fetchAndSaveFeatureAvailabilityData(requestId: Int) {
        // Always fetches with fromBg false, so a 418 here is reported as a failure.
        getFeatureAvailability()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSingleObserver<Pair<Boolean, String?>>() {
                override fun onSuccess(t: Pair<Boolean, String?>) {
                    super.onSuccess(t)
                    // Listeners match the event to their request by requestId; the success flag is
                    // the first element of the pair.
                    FeatureAvailabilityFetchedEvent(t.first, requestId).publish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Errors, such as a save that throws inside the map, still publish an event
                    // with success false, so a caller waiting on this id gets an answer either
                    // way.
                    FeatureAvailabilityFetchedEvent(false, requestId).publish()
                }
            })
    }

    suspend fun fetchAndSaveFeatureAvailabilityDataSuspending(requestId: Int): Boolean {
        // await suspends until the Single emits; an error is thrown from here, so no fetch event
        // is published for it.
        val result = getFeatureAvailability().await()
        FeatureAvailabilityFetchedEvent(result.first, requestId).publish()
        return result.first
    }

    @VisibleForTesting
    fun saveFeatureAvailability(
        context: Context,
        featureMap: Map<String, FeatureModel>,
        faPreference: FeatureAvailabilityPreference,
        hmePref: HmePref,
        myMealsPreference: CustomMealPreferences,
        ftPref: FreeTrialPreference,
        discountsPreference: DiscountsPreference,
        challengesPref: ChallengePreferences,
        expertSelectPref: PelmeTorPref,
        fcPref: GarlaNixPrefs,
        groupChatPreference: GroupChatPreference,
        streaksPreference: StreaksPreference,
    ) {
        // logFaRefresh opens this save and flush closes it; a step that throws in between skips
        // the flush.
        FlowEventLogger.logFaRefresh()
        // The generic flags are applied first because the discounts check below reads faPreference
        // after this write; moving it later would test the previous value.
        FeatureSettingsApplier.apply(faPreference, featureMap)
        // With discounts off, the stored discount data is cleared.
        if (!faPreference.discounts) {
            discountsPreference.clear()
        }
        updateNewZenroVia(featureMap, hmePref)
        updateUnifiedCoachChat(context, featureMap, hmePref)
        updateWelriNexV2(featureMap, hmePref)
        updateCustomMealFeature(myMealsPreference, featureMap)
        // Free trial settings change only when the key is present. An entry marked unavailable
        // turns off only the message-count FAB and leaves the other four settings as stored; any
        // other entry, including null, goes through updateFreeTrialFeature.
        if (featureMap.containsKey("free_trial")) {
            val freeTrial = featureMap["free_trial"]
            if (freeTrial != null && !freeTrial.isAvailable) {
                ftPref.setMessageCountFabEnabled(false)
            } else {
                updateFreeTrialFeature(ftPref, featureMap)
            }
        }
        // Three cases: key absent sets all five flags true; an entry marked unavailable sets all
        // five false; otherwise, including a null entry, each flag follows its own sub-feature and
        // defaults to true.
        if (featureMap.containsKey("corp_fixes")) {
            val corpFixes = featureMap["corp_fixes"]
            if (corpFixes?.isAvailable ?: true) {
                hmePref.setTrackerSummaryLastSyncedAvailable(
                    corpFixes?.subFeatures?.get("tracker_last_synced")?.isAvailable ?: true,
                )
                hmePref.setMeTabPointsLastSyncedAvailable(
                    corpFixes?.subFeatures?.get("me_tab_last_synced")?.isAvailable ?: true,
                )
                streaksPreference.setLastSyncedEnabled(
                    corpFixes?.subFeatures?.get("streak_last_synced")?.isAvailable ?: true,
                )
                challengesPref.setLeaderboardLastSyncEnabled(
                    corpFixes?.subFeatures?.get("leaderboard_last_synced")?.isAvailable ?: true,
                )
                challengesPref.setLeaderboardSyncWarningEnabled(
                    corpFixes?.subFeatures?.get("leaderboard_sync_warning")?.isAvailable ?: true,
                )
            } else {
                setCorpFixesLastSynced(hmePref, challengesPref, streaksPreference, false)
            }
        } else {
            setCorpFixesLastSynced(hmePref, challengesPref, streaksPreference, true)
        }
        // Shift timing is on only when expert_selection has a shift_timing sub-feature that is
        // available; every other case writes false.
        if (featureMap.containsKey("expert_selection")) {
            val pelmeTor = featureMap["expert_selection"]
            if (pelmeTor?.subFeatures?.containsKey("shift_timing") == true) {
                expertSelectPref.setShiftTimingEnabled(pelmeTor.subFeatures["shift_timing"]?.isAvailable ?: false)
            } else {
                expertSelectPref.setShiftTimingEnabled(false)
            }
        } else {
            expertSelectPref.setShiftTimingEnabled(false)
        }
        // The free consultation funnel follows the same rule: on only when
        // fc_funnel_for_ft_and_rosh_bot is present and available.
        if (featureMap.containsKey("free_consultation")) {
            val garlaNix = featureMap["free_consultation"]
            if (garlaNix?.subFeatures?.containsKey("fc_funnel_for_ft_and_rosh_bot") == true) {
                fcPref.setGarlaNixFunnelEnabled(
                    garlaNix.subFeatures["fc_funnel_for_ft_and_rosh_bot"]?.isAvailable ?: false,
                )
            } else {
                fcPref.setGarlaNixFunnelEnabled(false)
            }
        } else {
            fcPref.setGarlaNixFunnelEnabled(false)
        }
        updateFoodSearchAnalytics(hmePref, featureMap)
        updateGroupChat(groupChatPreference, featureMap)
        FlowEventLogger.flush()
    }

    /**
     * Writes each kill switch section to the store that owns it, in a fixed order and with no
     * rollback. Only the KillSwitchWriter call is guarded, so an exception from any later write
     * stops the remaining ones while the earlier ones stay saved.
     */
    fun saveKillSwitchData(killSwitchData: KillSwitchData) {
        val app = ObvivioApp.getInstance()
        val pref = HmePref.getInstance()
        val googleFitPreference = GoogleFitPreference.getInstance()
        val assistantPreference = AssistantPreference.getInstance()
        val appConfigPreference = AppConfigPreference.getInstance()
        val settingsPreference = SettingsPreference.getInstance()
        val faPreference = FeatureAvailabilityPreference.getInstance()
        try {
            // A failure applying the feature flags is reported under the KillSwitch tag and does
            // not stop the config writes below.
            KillSwitchWriter.applyKillSwitches(faPreference, killSwitchData.featureFlags, AppUtils.isInternalBuild())
        } catch (e: Exception) {
            CrashReporter.logExceptionWithTag(e, "KillSwitch")
        }
        CoachCardPreferences.instance.setCoachCardConfig(killSwitchData.coachCardConfig)
        NpsPreferences.getInstance().setNpsConfig(killSwitchData.npsConfig)
        ExpertMessageUtils.setImageUploadEnabled(killSwitchData.isImageUploadEnabled)
        ExpertMessageUtils.setAudioMsgEnabled(killSwitchData.isAudioMsgEnabled)
        CallPreference.getInstance().setCallConfig(killSwitchData.callConfig)
        ApiResponsePreference.getInstance().setApiConfig(killSwitchData.apiConfig)
        pref.setChatConfig(killSwitchData.chatConfig)
        FitnessPreference.getInstance().setFitnessConfig(killSwitchData.fitnessConfig)
        DirectConversionPreference.getInstance().setDirectConversionConfig(killSwitchData.directConversionConfig)
        googleFitPreference.setGoogleFitConfig(killSwitchData.googleFitConfig)
        pref.setWaterReminderConfig(killSwitchData.waterReminderConfig)
        ReferralPreference.getInstance().setReferralConfig(killSwitchData.referralConfig)
        TrackerPreference.getInstance().setTrackerConfig(killSwitchData.trackerConfig)
        CallOptionsPreference.instance.setCallOptionsConfig(killSwitchData.callOptionsConfig)
        HmePref.getInstance().setStepTrackingConfig(killSwitchData.stepTrackingConfig)
        pref.setDietPlanConfig(killSwitchData.dietPlanConfig)
        pref.setFoodLoggingConfig(killSwitchData.foodLoggingConfig)
        pref.setWeightLoggingConfig(killSwitchData.weightLoggingConfig)
        pref.setWorkoutLoggingConfig(killSwitchData.workoutLoggingConfig)
        pref.setMealPlanConfig(killSwitchData.mealPlanConfig)
        pref.setRecipesConfig(killSwitchData.recipesConfig)
        pref.setGarbeRioConfig(killSwitchData.garbeRioConfig)
        assistantPreference.setAssistantConfig(killSwitchData.assistantConfig)
        OnboardingPreferences.getInstance().setOnboardingConfig(killSwitchData.onboardingConfig)
        // app!! throws here if no app instance exists, after the writes above have already run;
        // the workout and dashboard stores below also take app.
        StreaksPreference.getInstance(app!!).setStreaksConfig(killSwitchData.streaksConfig)
        VitalsPreference().setVitalsConfig(killSwitchData.vitalsConfig)
        InsightsPreferences().setInsightsConfig(killSwitchData.insightsConfig)
        val callPreference = CallPreference.getInstance()
        callPreference.setVideoCallConfig(killSwitchData.videoCallConfig)
        callPreference.setAudioCallConfig(killSwitchData.audioCallConfig)
        callPreference.setCallSchedulingConfig(killSwitchData.callSchedulingConfig)
        TrackerSettingsPreference().setTrackerSettingsConfig(killSwitchData.trackerSettingsConfig)
        pref.setCgmConfig(killSwitchData.cgmConfig)
        pref.setBloodReportConfig(killSwitchData.bloodReportConfig)
        pref.setLabTestsConfig(killSwitchData.labTestsConfig)
        pref.setConsultationBookingConfig(killSwitchData.consultationBookingConfig)
        pref.setChatBotConfig(killSwitchData.chatBotConfig)
        pref.setNotificationsConfig(killSwitchData.notificationsConfig)
        pref.setInAppUpdateConfig(killSwitchData.inAppUpdateConfig)
        pref.setRewardsConfig(killSwitchData.rewardsConfig)
        PelmeTorPref.getInstance().setPelmeTorConfig(killSwitchData.pelmeTorConfig)
        pref.setCommunityConfig(killSwitchData.communityConfig)
        pref.setDailyGoalsConfig(killSwitchData.dailyGoalsConfig)
        pref.setHealthScoreConfig(killSwitchData.healthScoreConfig)
        pref.setCalendarSyncConfig(killSwitchData.calendarSyncConfig)
        pref.setPaywallConfig(killSwitchData.paywallConfig)
        pref.setSleepTrackingConfig(killSwitchData.sleepTrackingConfig)
        pref.setCouponsConfig(killSwitchData.couponsConfig)
        pref.setWalletConfig(killSwitchData.walletConfig)
        pref.setSubscriptionRenewalConfig(killSwitchData.subscriptionRenewalConfig)
        // Besides storing the in-app player flag, this may reset the stored player config.
        updateYoutubePlayer(pref, appConfigPreference!!, killSwitchData.isInAppYoutubePlayerEnabled)
        GroupChatPreference.getInstance().setGroupChatConfig(killSwitchData.groupChatConfig)
        ExpertMessageUtils.setVideoAttachmentEnabled(killSwitchData.isVideoAttachmentEnabled)
        ExpertMessageUtils.setDocumentAttachmentEnabled(killSwitchData.isDocumentAttachmentEnabled)
        ForcedSubscriptionPreference.getInstance()
            .setForcedSubscriptionConfig(killSwitchData.forcedSubscriptionConfig)
            .commitChanges()
        SnapPreferences.instance.setSnapConfig(killSwitchData.snapConfig)
        // The sleep tracking config written to HmePref above is written again to the
        // SleepTrackerPreference resolved from Koin's global container.
        GlobalContext.get().get<SleepTrackerPreference>().setSleepTrackingConfig(killSwitchData.sleepTrackingConfig)
        val diyPreference = DiyFeaturePreference.instance
        // Internal builds always show DIY, even when it is disabled: isDiy false on an internal
        // build stores enabled false and visible true.
        val isDiyVisible = AppUtils.isInternalBuild() || killSwitchData.isDiy()
        diyPreference.setDiyEnabled(killSwitchData.isDiy()).setDiyVisible(isDiyVisible).commitChanges()
        FastingPreference().setFastingConfig(killSwitchData.fastingConfig)
        diyPreference.setPelmeTec(killSwitchData.pelmeTec)
        pref.setAppRatingConfig(killSwitchData.appRatingConfig)
        ReminderPreference.getInstance().setReminderConfig(killSwitchData.reminderConfig)
        pref.setFeedbackConfig(killSwitchData.feedbackConfig)
        pref.setHelpCenterConfig(killSwitchData.helpCenterConfig)
        pref.setLanguageConfig(killSwitchData.languageConfig)
        val workoutPreference = WorkoutPreference(app)
        workoutPreference.setWorkoutConfig(killSwitchData.workoutConfig)
        workoutPreference.setWorkoutVideoConfig(killSwitchData.workoutVideoConfig)
        pref.setBreathingConfig(killSwitchData.breathingConfig)
        pref.setMeditationConfig(killSwitchData.meditationConfig)
        pref.setHeartRateConfig(killSwitchData.heartRateConfig)
        pref.setBloodPressureConfig(killSwitchData.bloodPressureConfig)
        pref.setBodyMeasurementsConfig(killSwitchData.bodyMeasurementsConfig)
        pref.setProgressPhotosConfig(killSwitchData.progressPhotosConfig)
        pref.setBarcodeScanConfig(killSwitchData.barcodeScanConfig)
        pref.setVoiceLoggingConfig(killSwitchData.voiceLoggingConfig)
        pref.setMealReminderConfig(killSwitchData.mealReminderConfig)
        pref.setWorkoutReminderConfig(killSwitchData.workoutReminderConfig)
        pref.setSleepReminderConfig(killSwitchData.sleepReminderConfig)
        pref.setChallengesConfig(killSwitchData.challengesConfig)
        pref.setBadgesConfig(killSwitchData.badgesConfig)
        pref.setHomeFeedConfig(killSwitchData.homeFeedConfig)
        pref.setDiscoverConfig(killSwitchData.discoverConfig)
        pref.setSearchConfig(killSwitchData.searchConfig)
        IntercomSheetSharedPref.getInstance().setIntercomSheetConfig(killSwitchData.intercomSheetConfig)
        CoachPreference.getInstance().setCoachConfig(killSwitchData.coachConfig)
        PaymentPreference.getInstance().setPaymentConfig(killSwitchData.paymentConfig)
        WelneTorPreferences.instance.setWelneTorConfig(killSwitchData.welneTorConfig)
        // Receives nothing from killSwitchData and runs only after the writes above.
        ObvivioUtils.checkAndSetForceUpdate()
        LocalUtils.getInstance().setUpdateRequestFrequency(killSwitchData.getUpdateRequestFrequency())
        GrowthTriggerPreference.instance.setGrowthTriggerConfig(killSwitchData.growthTriggerConfig)
        ValbeVelPreference.getInstance().setValbeVelConfig(killSwitchData.valbeVelConfig)
        ExoPlayerConfig.setPlayerConfig(killSwitchData.playerConfig)
        UserRatingPrefs().setUserRatingConfig(killSwitchData.userRatingConfig)
        SplashTriggerPrefs().setSplashTriggerConfig(killSwitchData.splashTriggerConfig)
        WeekReportPreference(BaseApplication.getContext()).setWeekReportConfig(killSwitchData.weekReportConfig)
        val faqPreferences = FaqPreferences.getInstance()
        faqPreferences.setFaqConfig(killSwitchData.faqConfig)
        faqPreferences.setHelpArticlesConfig(killSwitchData.helpArticlesConfig)
        settingsPreference.setSettingsConfig(killSwitchData.settingsConfig)
        val dashboardPreference = DashboardPreference(app)
        dashboardPreference.setDashboardConfig(killSwitchData.dashboardConfig)
        dashboardPreference.setDashboardCardsConfig(killSwitchData.dashboardCardsConfig)
        dashboardPreference.setDashboardWidgetsConfig(killSwitchData.dashboardWidgetsConfig)
        pref.setOneConnectConfig(killSwitchData.oneConnectConfig)
        pref.setLocalizationConfig(killSwitchData.localizationConfig)
        val seasonalAnimationPreference = SeasonalAnimationHelper.AnimationPrefs.instance
        seasonalAnimationPreference.setSeasonalAnimationConfig(killSwitchData.seasonalAnimationConfig)
        seasonalAnimationPreference.setSeasonalThemeConfig(killSwitchData.seasonalThemeConfig)
    }
}
