/*
 * Turns the server dashboard configuration into the UI model for one calendar date.
 * refreshDashboardServiceState fetches the configuration with a 10 second limit, falls back to the
 * saved copy when that fails, and publishes date, response and a cached flag through one shared
 * state flow. Blood glucose and snack bar streams are derived from that flow.
 * convertResponseToState then looks up named state items in the response. It merges them with
 * local data from the tracker helper, the medicine repository and the symptom store, and builds
 * each dashboard card. Helper failures are reported and leave their card null or empty instead of
 * failing the whole model.
 */
package com.obvivio.basic.dashboard.new_gen.usecase

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import colorparser.ColorParser
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.getAspectRatio
import com.obvivio.basic.R
import com.obvivio.basic.dashboard.new_gen.NewGenTrackersHelper
import com.obvivio.basic.utils.formatAppointmentDateTime
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme
import com.obvivio.cgm.data.model.BloodGlucoseState
import com.obvivio.freemium.FreemiumConfig
import com.obvivio.new_gen.dashboard.MedicineRenewalBannerKind
import com.obvivio.new_gen.dashboard.trackers.Tracker
import com.obvivio.new_gen.growth.ui.GrowthBannerInitialState
import com.obvivio.new_gen.growth.ui.GrowthBannerType
import com.obvivio.new_gen.growth.ui.GrowthBannerUiModel
import com.obvivio.new_gen.growth.ui.GrowthMediaType
import com.obvivio.new_gen.timeline.ui.TimelineUiModel
import com.obvivio.snap.data.model.SnapPendingReviewResponse
import com.obvivio.trackers.medicine_v2.domain.model.DoseLogStatus
import dagger.Lazy
import dashboardmodel.ActiveChoicesHeader
import app.dashboard.items.DashboardLayoutMapper
import dashboardmodel.DashboardTab
import dashboardmodel.MedicineCardUiModel
import app.dashboard.items.OnboardingData
import dashboardmodel.ProfileHeader
import app.dashboard.items.SectionCard
import dashboardmodel.StatusTagUiModel
import dashboardmodel.SymptomCardUiModel
import dashboardmodel.TrackerUiModel
import dashboardmodel.TrackersSection
import app.dashboard.items.WeightTrackerData
import app.dashboard.sync2.DashboardRepository
import app.dashboard.model3.AppointmentsData
import app.dashboard.model3.DashboardConfig
import app.dashboard.model3.DashboardResponseState
import app.dashboard.model3.DashboardResponseUiModel
import app.dashboard.model3.GrowthData
import app.dashboard.model3.MedicineData
import app.dashboard.model3.NextGenDashboardResponseItem
import app.dashboard.model3.SymptomData
import app.dashboard.model3.TrackerConfig
import app.dashboard.model3.TrackersInfo
import app.dashboard.model3.WeightData
import app.growth.banner.GrowthBannerHooksConfig
import app.growth.banner.GrowthStoriesHooksConfig
import app.growth.banner.GrowthTopBanner
import healthconnect.data.HealthConnectRepository
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeout
import app.medicine.MedicineV2
import app.medicine2.MedicineRepository
import medicine.schedule.MedicineScheduleBuilder
import medicine.suggestions.Glp1NameMatcher
import palette.AppPalette
import richtext.toAnnotatedString
import app.sleep.tracker.SleepTrackerRepository
import statustag.UserStatusTagHelper
import medicine.cache.SymptomTrackStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Use case responsible for building the dashboard state.
 * Combines the dashboard repository, the tracker helper and the medicine repository
 * to produce the final [DashboardResponseUiModel].
 */
class DashboardResponseUseCase(
    private val dashboardRepoLazy: Lazy<DashboardRepository>,
    private val helperLazy: Lazy<NewGenTrackersHelper>,
    private val norleFenRepoLazy: Lazy<SleepTrackerRepository>,
    private val healthConnectRepoLazy: Lazy<HealthConnectRepository>,
    private val medicineV2RepoLazy: Lazy<MedicineRepository>,
) {

    /**
     * Latest published state. It is null until the first refreshDashboardServiceState call
     * completes, and only that method writes it here.
     */
    private val mStateLiveData = MutableStateFlow<DashboardResponseState?>(null)
    /**
     * Returns the same flow instance, not a read-only view, so collectors see every state that
     * refreshDashboardServiceState publishes.
     */
    val dashboardState: MutableStateFlow<DashboardResponseState?> get() = mStateLiveData
    /**
     * Emits null while no state exists or the response carries no meta. Unlike
     * convertResponseToState, the value is not dropped for cached responses. If the mapping
     * throws, catch reports the error and the flow completes without emitting further values.
     */
    val bloodGlucoseState: Flow<BloodGlucoseState?> =
        mStateLiveData.map { it?.response?.meta?.bloodGlucoseState }
            .catch { CrashReporter.reportThrowable(it) }

    /**
     * Matches by the key that DashboardLayoutMapper produces for the tracker type. Returns null
     * when the config list is null or has no match. When several configs share a key, the first in
     * list order wins.
     */
    private fun findTrackerConfig(
        trackerConfigs: List<TrackerConfig>?,
        trackerType: Tracker
    ): TrackerConfig? {
        return trackerConfigs?.find { it.type == DashboardLayoutMapper.trackerToKey(trackerType) }
    }

    /**
     * Result of computeRenewalInfo. The medicine card copies its kind, name and dose strength, and
     * it shows the renewal flag whenever an instance exists.
     */
    private data class RenewalInfo(
        val kind: MedicineRenewalBannerKind,
        val medicineName: String,
        val doseStrength: String?
    )

    /**
     * Reports whatever the repository's isDashboardOnboardingDone returns; nothing else is
     * checked.
     */
    fun isDashboardAvailable() = dashboardRepoLazy.get().isDashboardOnboardingDone()

    /**
     * Delegates straight to the repository's isDashboardTourShown.
     */
    fun isDashboardRefreshRequired() = dashboardRepoLazy.get().isDashboardTourShown()

    /**
     * Returns the repository's isWaterTrackingEnabled flag. The same flag is negated into
     * hasConsumedOnboarding for the fetch, and it suppresses the onboarding card in
     * convertResponseToState.
     */
    fun isFirstTimeUser() = dashboardRepoLazy.get().isWaterTrackingEnabled()

    /**
     * Persists the flag through the repository; nothing in this class reads it back.
     */
    suspend fun saveFabClosedState(isFABClosed: Boolean) {
        dashboardRepoLazy.get().saveFabClosedState(isFABClosed)
    }

    /**
     * Passes the number of days the dismissal should last, which buildGrowthBanner reads from the
     * banner config as dismissibleForDays.
     */
    suspend fun dismissGrowthBanner(dismissibleForDays: Int) {
        dashboardRepoLazy.get().saveGrowthBannerDismissal(dismissibleForDays)
    }

    /**
     * Raises the stored counter that convertResponseToState compares with defaultExpandCount. Each
     * call moves the tracker section one step closer to starting collapsed.
     */
    suspend fun incrementTrackerExpandCount() {
        dashboardRepoLazy.get().incrementTrackerExpandCount()
    }

    /**
     * Delegates to the repository. This class keeps no in-memory copy of the onboarding state to
     * update.
     */
    suspend fun markOnboardingConsumed() {
        dashboardRepoLazy.get().markOnboardingConsumed()
    }

    /**
     * The custom getter runs on every access, so each read builds a new LiveData over the state
     * flow. Both pair members are null until a state with meta exists, and cached responses are
     * not filtered out here.
     */
    val snapSnackBarData: LiveData<Pair<SnapPendingReviewResponse.DashboardSnackBarData?, SnapPendingReviewResponse.DashboardSnackBarData?>>
        get() = mStateLiveData
            .map { it?.response?.meta?.draraRoSnackBarData to it?.response?.meta?.dorvaTraSnackBarData }
            .catch { CrashReporter.reportThrowable(it) }
            .asLiveData()

    /**
     * Fetches dashboard data from the API (falling back to the cached response) and
     * publishes it together with [date] to [dashboardState].
     */
    suspend fun refreshDashboardServiceState(date: Calendar) {
        // Stays null when the fetch throws or times out. That null later selects the cache
        // fallback and marks the state as cached.
        var dashboardResponse: DashboardConfig? = null
        // The outer try covers Throwables that are not Exceptions, such as Errors. They are
        // reported with reportThrowable rather than logged with logException.
        try {
            try {
                // Gives the network fetch at most 10 000 ms. When the limit passes, withTimeout
                // throws TimeoutCancellationException inside this coroutine.
                dashboardResponse = withTimeout(10_000L) {
                    // The repository flag is negated before it is passed to fetchDashboard. So a
                    // true isWaterTrackingEnabled sends hasConsumedOnboarding = false.
                    val hasConsumedOnboarding = !dashboardRepoLazy.get().isWaterTrackingEnabled()
                    dashboardRepoLazy.get().fetchDashboard(hasConsumedOnboarding)
                }
            } catch (e: Exception) {
                // TimeoutCancellationException is itself a CancellationException. Real
                // cancellation of the caller is rethrown so the coroutine stops, while the timeout
                // is excluded here so it falls through and is logged like any other fetch failure.
                if (e is CancellationException && e !is TimeoutCancellationException) throw e
                if (e is TimeoutCancellationException) {
                    AppLogger.debug("dashboard_v3", "Fetch Dashboard API timeout")
                }
                // Every non-cancellation Exception, including the timeout, ends up here. Execution
                // then continues to the cache fallback.
                CrashReporter.logException(e, "dashboard_v3")
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown here as well, so neither catch layer swallows it.
            if (e is CancellationException) throw e
            CrashReporter.reportThrowable(e)
        }

        // A fresh response is saved before use, so the next failed fetch can fall back to it.
        // Without a fresh response the saved copy is read instead, and that copy may also be null.
        val processedResponse =
            dashboardResponse?.also { dashboardRepoLazy.get().saveDashboardResponse(it) }
                ?: dashboardRepoLazy.get().getDashboardFromCache()

        // The cached flag is true whenever the fetch produced nothing, even if the cache was empty
        // too. convertResponseToState uses this flag to drop glucose and snack bar data.
        mStateLiveData.value = DashboardResponseState(date, processedResponse, dashboardResponse == null)
    }

    /**
     * Converts the dashboard [response] into the [DashboardResponseUiModel] for [date].
     * Snack bar and blood glucose data are only taken from a non-cached response.
     */
    suspend fun convertResponseToState(
        date: Calendar,
        response: DashboardConfig?,
        cached: Boolean,
        pfcfFreemiumConfig: FreemiumConfig.PfcfConfig?
    ): DashboardResponseUiModel {
        // Each dashboard section is found by its name in this list. firstOrNull means the first
        // item wins when a name repeats, and a missing name yields null for that card.
        val items = response?.states
        // The user profile item supplies the image URL, the deeplink and the status tag for the
        // header.
        val userProfile = items?.firstOrNull { it.name == "user_profile" }
        // Tabs come only from the item named "tabs". When it is absent the tab list is null.
        val tabsItem = items?.firstOrNull { it.name == "tabs" }
        val activeChoices = items?.firstOrNull { it.name == "active_choices" }
        // Only the onboarding payload of the "first_time_ob" item is kept.
        val onboardingConfig = items?.firstOrNull { it.name == "first_time_ob" }?.onboarding

        // Copies each tab. A missing title becomes an empty string, and a badge is only built when
        // the server sent one.
        val tabs = tabsItem?.tabs?.map { tab ->
            val badge = tab.badge
            DashboardTab(
                tab.key,
                tab.title.orEmpty(),
                tab.isSelected,
                if (badge != null) DashboardTab.Badge(badge.text, badge.bgColor) else null
            )
        }?.toImmutableList()

        // No onboarding card is built when the repository's isWaterTrackingEnabled flag is true or
        // no "first_time_ob" config exists. Otherwise the config fields are copied, and a media
        // URL or item list may be null.
        val onboarding = if (dashboardRepoLazy.get().isWaterTrackingEnabled() || onboardingConfig == null) {
            null
        } else {
            OnboardingData(
                onboardingConfig.title,
                onboardingConfig.subtitle,
                onboardingConfig.media?.url,
                onboardingConfig.deeplink,
                onboardingConfig.media?.items?.toImmutableList(),
                OnboardingData.defaultSteps()
            )
        }

        // The active choices header is only shown when there is no onboarding
        val activeChoicesHeader = if (onboarding != null || activeChoices?.activeChoicesHeader == null) {
            // Also null when the active choices item or its header is absent, not only when
            // onboarding is shown.
            null
        } else {
            // Uses the server title when present. Otherwise it falls back to "Welcome " followed
            // by the helper's first name.
            val title = activeChoices.activeChoicesHeader?.title
                ?: ("Welcome " + helperLazy.get().getUserFirstName())
            // A missing subtitle becomes an empty string, so the header never receives null text.
            val subtitle = activeChoices.activeChoicesHeader?.subtitle ?: ""
            ActiveChoicesHeader(title, subtitle)
        }

        // The banner hook is resolved by getBannerData, which measures the image aspect ratio.
        val bannerHook = items?.firstOrNull { it.name == "growth_banner_hook" }?.bannerHook
        // getBannerData suspends while it measures the image. A null hook returns null before any
        // measuring.
        val bannerData = getBannerData(bannerHook)

        // Story hooks use a fixed aspect ratio, unlike the banner above.
        val storyHooks = mapStoryHooks(items?.firstOrNull { it.name == "story_hooks" }?.storyHooks)

        // Either item name selects the nourish card. Whichever of the two comes first in the list
        // is used.
        val nourishConfig = items?.firstOrNull {
            it.name == "nourish_card" || it.name == "nourish_card_v2"
        }?.nourishCard
        // The nutrition tracker is only built when a nourish config exists. The freemium config is
        // passed through unchanged.
        val nutritionTracker = if (nourishConfig != null) {
            helperLazy.get().getNutritionTracker(date, nourishConfig, pfcfFreemiumConfig)
        } else {
            null
        }

        // The second argument is true for any date other than today. So the mapper receives
        // whether a past or future day is shown.
        val sections = DashboardLayoutMapper.buildSections(items, !DateUtils2.isToday(date))

        val profileImageUrl = userProfile?.profile?.imageUrl
        val userName = helperLazy.get().getUserDisplayName()
        // Default profile deeplink. It is replaced only when the profile item carries a non-empty
        // deeplink, so an empty string from the server keeps the default.
        var profileDeeplink = "exampleapp://activity/more"
        if (userProfile != null) {
            val deeplink = userProfile.deeplink
            if (!deeplink.isNullOrEmpty()) {
                profileDeeplink = deeplink
            }
        }
        // The status tag config is read from the profile item and may be absent.
        val statusTagConfig = userProfile?.statusTag
        val statusTagText = statusTagConfig?.text
        // A tag needs both the config and its text. Brushes fall back to white for the background
        // and to the palette gradient for border and text when parsing gives nothing.
        val statusTag = if (statusTagConfig != null && statusTagText != null) {
            StatusTagUiModel(
                statusTagText,
                statusTagConfig.subText,
                ColorParser.parseBrush(statusTagConfig.bgColors, Color.White),
                ColorParser.parseBrush(statusTagConfig.borderColors, AppPalette.gradientFallback),
                ColorParser.parseBrush(statusTagConfig.textColors, AppPalette.gradientFallback),
                statusTagConfig.iconUrl,
                statusTagConfig.deeplink,
                UserStatusTagHelper.getStatusKey()
            )
        } else {
            null
        }
        // The header is always built, even without a user profile item. It then carries a null
        // image, the default deeplink and no tag.
        val header = ProfileHeader(profileImageUrl, userName, profileDeeplink, statusTag)

        // The trackers item supplies both the order and each tracker's config.
        val trackersItem = items?.firstOrNull { it.name == "trackers" }
        // The tracker order comes from the server list when the "trackers" item has one. Otherwise
        // the mapper's default order is used.
        val trackerOrder = trackersItem?.trackers?.let { DashboardLayoutMapper.getTrackerOrder(it) }
            ?: DashboardLayoutMapper.getDefaultTrackers()
        // Only the weight data of the "weight_tracker" item is passed on.
        val weightItem = items?.firstOrNull { it.name == "weight_tracker" }
        // arrangeTrackers returns the ordered tracker models and, separately, the weight tracker
        // data.
        val (trackers, weightTracker) = arrangeTrackers(date, trackerOrder, trackersItem, weightItem?.weightData)

        // Saved count of how often the tracker section was expanded, raised by
        // incrementTrackerExpandCount.
        val savedExpandCount = dashboardRepoLazy.get().getTrackerExpandCount()
        // A missing item or field reads as 0, which switches to the isExpandedByDefault rule.
        val expandConfig = trackersItem?.defaultExpandCount ?: 0
        // Trackers stay expanded until they have been expanded the configured number of times
        val isExpanded = if (expandConfig > 0) {
            // With defaultExpandCount = 3, saved counts 0, 1 and 2 start expanded. From count 3
            // on, the section starts collapsed.
            savedExpandCount < expandConfig
        } else {
            // With no positive expand count, the server's default decides. A missing value means
            // expanded.
            trackersItem?.isExpandedByDefault ?: true
        }
        // Editing is off unless the server enables it.
        val isEditable = trackersItem?.isEditable ?: false
        // Debug log of the configured count, the saved count and the resulting expand state.
        AppLogger.debug(
            "NextGenDashboard",
            """DefaultTrackerExpand config: $expandConfig,
                |saved: $savedExpandCount,
                |value: $isExpanded
            """.trimMargin()
        )
        // The section bundles the expand state, the ordered trackers and the edit flag.
        val trackersSection = TrackersSection(isExpanded, trackers, isEditable)

        // Passes null when no "symptom_card" item exists, and buildSymptomCard then returns null.
        val symptomCard = buildSymptomCard(items?.firstOrNull { it.name == "symptom_card" }?.symptomData, date)
        // convertToMedicineUIModel is called even when no "medicine_card" item exists. The card is
        // built from local medicine data whatever medicineData holds.
        val medicineCard = convertToMedicineUIModel(items?.firstOrNull { it.name == "medicine_card" }?.medicineData, date)

        // The appointments item supplies both the section header fields and the appointment data.
        val appointmentsItem = items?.firstOrNull { it.name == "appointments_card" }
        val appointments = appointmentsItem?.appointments
        // Both the item and its appointment data must be present. A missing title becomes an empty
        // string.
        val appointmentsCard = if (appointmentsItem != null && appointments != null) {
            buildAppointmentsCard(appointmentsItem.title ?: "", appointmentsItem.deeplink, appointments)
        } else {
            null
        }

        // The growth banner is only built when the repository enables it. buildGrowthBanner reads
        // the banner states straight from the full response.
        val growthBanner = if (dashboardRepoLazy.get().isGrowthBannerEnabled()) buildGrowthBanner(response) else null
        // Path data is passed through unchanged, or null without a "path_card" item.
        val pathData = items?.firstOrNull { it.name == "path_card" }?.pathData
        // Both FAB payloads need the repository flag and a non-null response.
        val fabInfo = if (dashboardRepoLazy.get().isFabEnabled() && response != null) response.fabInfo else null
        val expandableFabInfo =
            if (dashboardRepoLazy.get().isFabEnabled() && response != null) response.expandableFabInfo else null
        // A timeline without options becomes null.
        val timeline = buildTimeline(response?.timeline)
        // Glucose state and both snack bar payloads are dropped for cached responses, so stale
        // values from the saved copy are not shown.
        val glucoseState = if (!cached) response?.meta?.bloodGlucoseState else null
        val draraRoSnackBarData = if (!cached) response?.meta?.draraRoSnackBarData else null
        val dorvaTraSnackBarData = if (!cached) response?.meta?.dorvaTraSnackBarData else null

        // Arguments are positional, so their order must match the DashboardResponseUiModel
        // constructor.
        return DashboardResponseUiModel(
            cached,
            header,
            sections,
            tabs,
            onboarding,
            timeline,
            nutritionTracker,
            activeChoicesHeader,
            storyHooks,
            growthBanner,
            bannerData,
            fabInfo,
            expandableFabInfo,
            trackersSection,
            weightTracker,
            glucoseState,
            symptomCard,
            medicineCard,
            appointmentsCard,
            draraRoSnackBarData,
            dorvaTraSnackBarData,
            pathData
        )
    }

    /**
     * Builds the tracker UI models in the order of [trackersList] and returns them together
     * with the weight tracker data.
     */
    private suspend fun arrangeTrackers(
        date: Calendar,
        trackersList: List<Tracker>,
        trackerConfigs: NextGenDashboardResponseItem?,
        weightData: WeightData?
    ): Pair<ImmutableList<TrackerUiModel>, WeightTrackerData?> {
        // Models are appended in the order of trackersList, which sets the display order.
        val trackers = mutableListOf<TrackerUiModel>()
        // A tracker type listed twice is added twice. findTrackerConfig then returns the same
        // first config for both entries.
        for (tracker in trackersList) {
            // Looked up for every tracker, but the weight branch does not use it.
            val config = findTrackerConfig(trackerConfigs?.trackers, tracker)
            // Only five tracker types produce models. Any other type is silently skipped.
            when (tracker) {
                // Each branch hands the date and its config to the helper, which builds the UI
                // model for that tracker.
                Tracker.WORKOUT -> trackers.add(helperLazy.get().getWorkoutTracker(date, config))
                // The boolean passed to getStepsTracker is always false from this path.
                Tracker.STEPS -> trackers.add(helperLazy.get().getStepsTracker(date, false, config))
                // The water branch delegates to the helper's getBriroRa with the date and config.
                Tracker.WATER -> trackers.add(helperLazy.get().getBriroRa(date, config))
                // The sleep branch is the only one that also needs the sleep tracker repository.
                Tracker.SLEEP -> trackers.add(
                    helperLazy.get().getSleepTracker(date, norleFenRepoLazy.get(), config)
                )
                // Weight uses the server weight data rather than a tracker config.
                Tracker.WEIGHT -> trackers.add(helperLazy.get().getWeightTracker(date, weightData))
                else -> Unit
            }
        }
        // Copied into an immutable list for the UI model.
        val trackerList = trackers.toImmutableList()
        // The weight tracker is built again for the second pair member, even when WEIGHT is not in
        // the list. The weight card data therefore exists independently of the tracker order.
        return Pair(trackerList, helperLazy.get().getWeightTracker(date, weightData))
    }

    /**
     * Returns null when the config or its uiData list is null. An empty uiData list gives an empty
     * list instead.
     */
    private fun mapStoryHooks(data: GrowthStoriesHooksConfig?): ImmutableList<GrowthData>? {
        // A null config means the "story_hooks" item was absent.
        if (data == null) return null
        // Every story item shares the parent id (0 when missing) and a fixed aspect ratio. Missing
        // strings become empty, and the final flag is always false.
        return data.uiData?.map {
            GrowthData(
                data.id ?: 0,
                it.deeplink.orEmpty(),
                it.imageUrl.orEmpty(),
                1.7777778f,
                it.eventName.orEmpty(),
                false
            )
        }?.toImmutableList()
    }

    /**
     * Maps the timeline config to a [TimelineUiModel].
     * Returns `null` when the config is absent or the option list is empty.
     */
    private fun buildTimeline(data: TrackersInfo?): TimelineUiModel? {
        // A missing timeline config gives no model.
        if (data == null) return null
        // An empty option list also gives null, so the UI never receives an empty timeline.
        if (data.options.isEmpty()) return null
        // Title and option fields are copied as they are; each option becomes one item.
        return TimelineUiModel(
            title = data.title,
            items = data.options.map {
                // Each option maps to one item with its title, deeplink and icon URL.
                TimelineUiModel.Item(
                    title = it.title,
                    deepLink = it.deeplink,
                    iconUrl = it.iconUrl
                )
            }.toImmutableList()
        )
    }

    /**
     * Maps growth banner configs to a [GrowthBannerUiModel].
     * Returns `null` if no banner with usable media is available.
     *
     * The large banner is preferred; the medium banner is used when the large one has no media.
     * When a video is present, only the video item is shown.
     */
    private fun buildGrowthBanner(data: DashboardConfig?): GrowthBannerUiModel? {
        // Tries the large banner state first.
        var webStories = data?.states?.firstOrNull {
            it.name == "next_gen_dashboard_large_banner"
        }?.growthTopBanner
        // The medium banner is used when the large one is missing or has a null or empty media
        // list. When both exist with media, the large one wins.
        if (webStories?.mediaData.isNullOrEmpty()) {
            // Second lookup, run only when the large banner gave no media.
            webStories = data?.states?.firstOrNull {
                it.name == "next_gen_dashboard_medium_banner"
            }?.growthTopBanner
        }

        // Read again after the fallback, so it belongs to whichever banner was chosen.
        val mediaData = webStories?.mediaData
        // Neither banner had media, so there is nothing to show.
        if (webStories == null || mediaData.isNullOrEmpty()) return null

        // Items without any usable URL are dropped while mapping.
        val mediaList = buildGrowthMedia(mediaData)
        // When every media item lacked a usable URL, the filtered list is empty and no banner is
        // shown.
        if (mediaList.isEmpty()) return null

        // Only the first video counts. With media [image, video, video], the display list holds
        // just that first video.
        val videoItem = mediaList.find { it.isVideo == GrowthMediaType.VIDEO }
        // Without a video, all resolved media items are shown in their original order.
        val displayList = if (videoItem != null) listOf(videoItem).toImmutableList() else mediaList

        // The collapsed strip is only built when the repository's isFaEnabled flag is set. Missing
        // texts become empty, and an unparsable CTA color falls back to black.
        val collapsedData = if (dashboardRepoLazy.get().isFaEnabled()) {
            // The small banner config of the chosen banner supplies the collapsed strip's texts,
            // icons and CTA.
            val smallBanner = webStories.smallBanner
            GrowthBannerUiModel.CollapsedData(
                bannerText = smallBanner?.bannerText.orEmpty(),
                rightIconUrl = smallBanner?.rightIconUrl,
                leftIconUrl = smallBanner?.leftIconUrl,
                actionText = smallBanner?.cta?.text.orEmpty(),
                actionTextColor = ColorParser.parseColor(smallBanner?.cta?.textColor, Color.Black)
            )
        } else null

        // The model combines the chosen media, behaviour flags and dismissal settings.
        return GrowthBannerUiModel(
            bannerType = if (webStories.name == "next_gen_dashboard_large_banner") {
                // Selected only when that name equals the large banner state name.
                GrowthBannerType.LARGE_GROWTH_TOP_BANNER
            } else {
                // Any other name, including null, gives the medium type.
                GrowthBannerType.MEDIUM_GROWTH_TOP_BANNER
            },
            mediaList = displayList,
            initialState = webStories.defaultState.toInitialState(),
            autoScroll = webStories.autoScroll && displayList.size > 1,
            hasVideo = videoItem != null,
            collapsedData = collapsedData,
            dismissEnabled = webStories.dismissEnabled ?: false,
            dismissibleForDays = webStories.dismissibleForDays ?: 0
        )
    }

    /**
     * Unknown strings and null both map to COLLAPSED, the same as "collapsed_no_transition".
     */
    private fun String?.toInitialState(): GrowthBannerInitialState = when (this) {
        "open_on_app_launch" -> GrowthBannerInitialState.EXPAND_WITH_ANIMATION
        "collapsed_no_transition" -> GrowthBannerInitialState.COLLAPSED
        "open_no_transition" -> GrowthBannerInitialState.EXPANDED
        else -> GrowthBannerInitialState.COLLAPSED
    }

    /**
     * Converts a list of [GrowthTopBanner.MediaData] into UI-ready [GrowthBannerUiModel.MediaData]
     * items, preserving the original list order. Entries without a usable URL are skipped.
     */
    private fun buildGrowthMedia(
        mediaData: List<GrowthTopBanner.MediaData>
    ): ImmutableList<GrowthBannerUiModel.MediaData> {
        // The index comes from the unfiltered list, so skipped entries leave gaps. With three
        // items where the second has no URL, the keys are "0:…" and "2:…". A null journeyId writes
        // 0, giving for example "2:0".
        return mediaData.mapIndexedNotNull { index, item ->
            val (mediaType, url) = resolveMedia(item) ?: return@mapIndexedNotNull null
            // The background color is parsed with black as fallback and always set to 50% alpha.
            // Audio is off unless the video says otherwise.
            GrowthBannerUiModel.MediaData(
                url = url,
                bgColor = ColorParser.parseColor(item.bgColor, Color.Black).copy(alpha = 0.5f),
                deeplink = item.deeplink,
                isVideo = mediaType,
                videoThumbnail = item.video?.thumbUrl,
                isAudioEnable = item.video?.audioPlayableByDefault ?: false,
                eventName = item.eventName,
                journeyId = item.journeyId,
                key = "${index}:${item.journeyId ?: 0}",
            )
        }.toImmutableList()
    }

    /**
     * Resolves the best available media type and URL for a single [GrowthTopBanner.MediaData].
     * Returns `null` when no usable URL is present.
     */
    private fun resolveMedia(item: GrowthTopBanner.MediaData): Pair<GrowthMediaType, String>? {
        // The video URL sits on a nested object, so it is null when there is no video.
        val videoUrl = item.video?.url
        val gifUrl = item.gifUrl
        val imageUrl = item.imageUrl
        // Priority is video, then GIF, then image. Empty strings count as missing, so an item with
        // an empty video URL and a GIF URL resolves to GIF.
        return when {
            !videoUrl.isNullOrEmpty() -> GrowthMediaType.VIDEO to videoUrl
            !gifUrl.isNullOrEmpty() -> GrowthMediaType.GIF to gifUrl
            !imageUrl.isNullOrEmpty() -> GrowthMediaType.IMAGE to imageUrl
            else -> null
        }
    }

    /**
     * Builds the appointments [SectionCard]: an [SectionCard.UpcomingCard] when appointment
     * details are present, otherwise an [SectionCard.EmptyCard], or `null` when neither is sent.
     *
     * @param sectionTitle    Display title of the section that carries the appointment widgets.
     * @param sectionDeeplink Optional header deeplink for that section.
     */
    private fun buildAppointmentsCard(
        sectionTitle: String,
        sectionDeeplink: String?,
        data: AppointmentsData
    ): SectionCard? {
        // When present, emptyState decides the card on its own, and upcomingAppointment is not
        // read.
        val emptyState = data.emptyState

        // With emptyState present, its fields fill an UpcomingCard. Missing ids become 0, missing
        // texts become empty, the time is formatted by formatAppointmentDateTime and the status
        // label goes through formatStatus.
        if (emptyState != null) {
            // Every CTA deeplink and the meeting link stay nullable.
            return SectionCard.UpcomingCard(
                sectionTitle = sectionTitle,
                sectionDeeplink = sectionDeeplink,
                expertId = emptyState.expertId ?: 0L,
                appointmentId = emptyState.appointmentId ?: 0,
                name = emptyState.coachName.orEmpty(),
                qualification = emptyState.coachQualification,
                appointmentDescription = emptyState.appointmentDescription.orEmpty(),
                appointmentDateTime = emptyState.appointmentTime.formatAppointmentDateTime(),
                appointmentState = formatStatus(emptyState.appointmentStatusLabel.orEmpty()),
                profileImageUrl = emptyState.welriNexImgUrl.orEmpty(),
                primaryCtaText = emptyState.primaryCtaText.orEmpty(),
                primaryCtaDeeplink = emptyState.primaryCtaDeeplink,
                secondaryCtaText = emptyState.secondaryCtaText.orEmpty(),
                secondaryCtaDeeplink = emptyState.secondaryCtaDeeplink,
                meetingLink = emptyState.meetingLink
            )
        }

        // Without emptyState, the upcomingAppointment data fills an EmptyCard. With neither, no
        // card is built.
        val upcoming = data.upcomingAppointment ?: return null
        // Missing title, icon, description and CTA text become empty strings.
        return SectionCard.EmptyCard(
            sectionTitle = sectionTitle,
            sectionDeeplink = sectionDeeplink,
            title = upcoming.cardTitle.orEmpty(),
            icon = upcoming.iconUrl.orEmpty(),
            desc = upcoming.cardDescription.orEmpty(),
            primaryCtaText = upcoming.primaryCtaText.orEmpty(),
            primaryCtaDeeplink = upcoming.primaryCtaDeeplink,
        )
    }

    /**
     * Maps the symptom tracker config to a [SymptomCardUiModel].
     *
     * Symptoms logged locally for [date] take precedence; for today the count and names from
     * the API response are used when nothing is logged locally.
     *
     * @param symptomData The symptom card node from the API response (may be null).
     * @param date        The displayed calendar date.
     * @return `null` when [symptomData] is absent or the card could not be built.
     */
    private fun buildSymptomCard(symptomData: SymptomData?, date: Calendar): SymptomCardUiModel? {
        // No symptom item in the response means no card.
        if (symptomData == null) return null
        // Any failure below, including in resource lookups or the store, is reported and gives a
        // null card.
        try {
            // The application context is used only for string resources.
            val context = BaseApplication.context()
            // Reads the symptoms stored locally for the day of date.
            val storeData = SymptomTrackStore().getSymptomsForDay(date.timeInMillis)
            // Decides whether the API fallback values may be used.
            val isToday = DateUtils2.isToday(date)
            // Local entries win. With no local entries, today uses the API count (0 if missing),
            // and any other day shows 0.
            val count = if (storeData.isNotEmpty()) {
                storeData.size
            } else if (isToday) {
                symptomData.symptomCount ?: 0
            } else {
                0
            }
            // Names follow the same precedence as the count. API names that are null are dropped.
            val symptomNames = if (storeData.isNotEmpty()) {
                storeData.map { it.symptomName }
            } else if (isToday) {
                symptomData.todaySymptoms?.mapNotNull { it.name } ?: emptyList()
            } else {
                emptyList()
            }

            // At most two symptom chips, plus a "more" chip when further symptoms exist
            val chips = symptomData.topSymptoms?.take(2)?.map {
                // A missing name becomes an empty chip label.
                SymptomCardUiModel.Chip(it.id, it.name.orEmpty())
            }?.toMutableList()
            // The "more" chip is added only when the server list holds more than two entries.
            if ((symptomData.topSymptoms?.size ?: 0) > 2 && chips != null) {
                // The "more" chip has a null id, which sets it apart from real symptom chips.
                chips.add(SymptomCardUiModel.Chip(null, context.getString(R.string.symptom_more)))
            }

            // Count 0 gives the empty card. The server empty title and subtitle are only used for
            // today and only when not blank; otherwise the string resources apply.
            if (count <= 0) {
                // Past or future days always use the resource title.
                val title = if (isToday) {
                    symptomData.cardConfig?.emptyTitle?.takeIf { it.isNotBlank() }
                        ?: context.getString(R.string.symptom_card_empty_title)
                } else {
                    context.getString(R.string.symptom_card_empty_title)
                }
                // The subtitle follows the same rule as the title.
                val subtitle = if (isToday) {
                    symptomData.cardConfig?.emptySubtitle?.takeIf { it.isNotBlank() }
                        ?: context.getString(R.string.symptom_card_empty_subtitle)
                } else {
                    context.getString(R.string.symptom_card_empty_subtitle)
                }
                // Progress is 0f. Image URL, deeplink and event name stay nullable here, while the
                // filled card below turns missing ones into empty strings.
                return SymptomCardUiModel(
                    title.toAnnotatedString(),
                    subtitle,
                    0f,
                    symptomData.cardConfig?.imageUrl?.takeIf { it.isNotBlank() },
                    symptomData.cardConfig?.deeplink,
                    symptomData.cardConfig?.action?.eventName,
                    chips = chips?.toImmutableList()
                )
            }

            // For count 3 the title reads "3" in highlight color, semibold, at title size,
            // followed by a space and the plural string. Count 1 uses the singular string.
            val title = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = AppColors.highlightText,
                        fontSize = BrewTheme.typography.title.fontSize,
                        fontWeight = FontWeight.SemiBold
                    )
                ) {
                    // Only the number carries the highlight style.
                    append(count.toString())
                }
                // The space and the label are appended outside the styled span, so they use the
                // default style.
                append(" ")
                append(
                    context.getString(if (count > 1) R.string.symptoms_plural else R.string.symptom_singular)
                )
            }

            // The subtitle joins all symptom names with ", ", and progress is 1f for any positive
            // count.
            return SymptomCardUiModel(
                title,
                symptomNames.joinToString(", "),
                1f,
                symptomData.cardConfig?.imageUrl?.takeIf { it.isNotBlank() },
                symptomData.cardConfig?.deeplink.orEmpty(),
                symptomData.cardConfig?.action?.eventName.orEmpty(),
                chips = chips?.toImmutableList()
            )
        } catch (e: Throwable) {
            // Reported and null, so one broken symptom card does not stop the dashboard model.
            CrashReporter.reportThrowable(e)
            return null
        }
    }

    /**
     * Returns the "glp" renewal-eligible medicine group when [name] is a known GLP-1
     * medication, or `null` otherwise.
     */
    private fun findGlpMedicine(name: String): RenewalEligibleMedicineGroup? {
        // Names the matcher does not know are rejected before the group lookup.
        if (!Glp1NameMatcher.isKnownSuggestion(name)) return null
        // Also null when no group has the id "glp", even for a known name.
        return RenewalEligibleMedicineGroups.groups().find { it.groupId == "glp" }
    }

    /**
     * Computes GLP-1 renewal info from the logged doses of each GLP-1 medicine.
     *
     * CourseCompleted: every logged dose is TAKEN.
     * AboutToEnd: 75%+ of the logged doses are TAKEN.
     *
     * Course-completed matches take priority. Returns null if no GLP-1 medicine
     * meets either condition.
     */
    private suspend fun computeRenewalInfo(
        medicines: List<MedicineV2>,
    ): RenewalInfo? {
        // Any failure, including in the repository, is reported and treated as no renewal info.
        try {
            // Completed matches are collected apart so they win over about-to-end matches
            // regardless of medicine order.
            val completedMatches = mutableListOf<RenewalInfo>()
            val aboutToEndMatches = mutableListOf<RenewalInfo>()
            // Medicines are checked in the order given. Only the first match of each kind can be
            // returned.
            for (medicine in medicines) {
                // Deleted medicines are skipped.
                if (medicine.isDeleted) continue
                // Medicines that are not GLP-1 are skipped; the group itself is not used further.
                findGlpMedicine(medicine.medicineName) ?: continue

                // One repository call per GLP-1 medicine. The result is a list of dose logs, whose
                // size and statuses drive the decision.
                val historicLogMap = medicineV2RepoLazy.get().getMedicine(medicine.medicineId)
                // Only logs whose status parses to TAKEN count. Unknown statuses count as not
                // taken.
                val takenCount = historicLogMap.count { DoseLogStatus.fromValue(it.status) == DoseLogStatus.TAKEN }
                val totalScheduled = historicLogMap.size
                // A medicine with no logs is skipped, which also avoids dividing by zero below.
                if (totalScheduled == 0) continue
                // 8 taken of 8 logs gives CourseCompleted.
                if (takenCount == totalScheduled) {
                    completedMatches.add(
                        RenewalInfo(
                            kind = MedicineRenewalBannerKind.CourseCompleted,
                            medicineName = medicine.medicineName,
                            doseStrength = medicine.doseStrength
                        )
                    )
                } else {
                    // 6 of 8 gives 0.75, which qualifies as AboutToEnd. 5 of 8 gives 0.625, which
                    // does not.
                    val adherence = takenCount.toDouble() / totalScheduled
                    if (adherence >= 0.75) {
                        aboutToEndMatches.add(
                            RenewalInfo(
                                kind = MedicineRenewalBannerKind.AboutToEnd,
                                medicineName = medicine.medicineName,
                                doseStrength = medicine.doseStrength
                            )
                        )
                    }
                }

            }
            // The first completed match in medicine order wins. Only without one is the first
            // about-to-end match used.
            return completedMatches.firstOrNull() ?: aboutToEndMatches.firstOrNull()
        } catch (e: Throwable) {
            // Reported and null, which leaves the medicine card without renewal info.
            CrashReporter.reportThrowable(e)
            return null
        }
    }

    /**
     * Converts the medicine tracking state for [date] into a [MedicineCardUiModel]
     * for the dashboard card, including any GLP-1 renewal info.
     */
    private suspend fun convertToMedicineUIModel(
        medicineData: MedicineData?,
        date: Calendar
    ): MedicineCardUiModel? {
        // Read before the try, so a failure to get the context is not caught here.
        val context = BaseApplication.context()
        // Any failure while building the card is reported below and gives a null card.
        try {
            // At most this many medicine names appear in the subtitle before the "more" suffix.
            val maxNamesShown = 2
            // Deleted medicines are already removed, and a repository failure gives an empty list.
            val allMedicines = getAllMedicines()
            // Runs before the empty check, but the empty card below does not use its result.
            val renewalInfo = computeRenewalInfo(allMedicines)
            // Locale.ENGLISH keeps the digits of the yyyy-MM-dd key ASCII whatever the device
            // locale.
            val dateStr = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date.time)
            // The same title style is shared by all three card variants below.
            val titleStyle = SpanStyle(
                fontSize = BrewTheme.typography.subtitle.fontSize,
                fontWeight = FontWeight.Medium
            )
            // No medicines at all gives the empty card with progress 0 and no renewal flag.
            if (allMedicines.isEmpty()) {
                return MedicineCardUiModel(
                    buildAnnotatedString {
                        withStyle(titleStyle) {
                            append(context.getString(R.string.medicine_card_empty_title))
                        }
                    },
                    context.getString(R.string.medicine_card_empty_subtitle),
                    0f,
                    false
                )
            }

            // A date without any scheduled dose gives a card titled with the date label. Renewal
            // info is still attached.
            val hasScheduledDose = medicineV2RepoLazy.get().hasDoseOnDate(dateStr)
            if (!hasScheduledDose) {
                return MedicineCardUiModel(
                    buildAnnotatedString {
                        withStyle(titleStyle) {
                            append(formatDateLabel(date, context))
                        }
                    },
                    context.getString(R.string.medicine_no_dose_scheduled),
                    0f,
                    renewalInfo != null,
                    renewalInfo?.medicineName,
                    renewalInfo?.doseStrength,
                    renewalInfo?.kind
                )
            }

            // Counts medicines scheduled on this date for the title used when no doses were found.
            val scheduledMedicines = allMedicines.filter {
                MedicineScheduleBuilder.isScheduledOn(it, date.time)
            }
            val scheduledCount = scheduledMedicines.size
            // A null snapshot, from a failure, reads as 0 total and 0 taken doses.
            val snapshot = getDailyMedicineSnapshot(date, allMedicines)
            val totalDoses = snapshot?.totalDoses ?: 0
            val takenDoses = snapshot?.takenDoses ?: 0
            // Chooses between the medicine-count title and the dose-progress title.
            val hasDoses = totalDoses > 0

            val title = buildAnnotatedString {
                withStyle(titleStyle) {
                    if (!hasDoses) {
                        // With no doses, 0 scheduled medicines still shows "1" with the singular
                        // string. Two or more use the plural string.
                        append(scheduledCount.coerceAtLeast(1).toString())
                        append(" ")
                        append(
                            context.getString(
                                if (scheduledCount <= 1) R.string.medicine_singular else R.string.medicine_plural
                            )
                        )
                    } else {
                        // With doses, the taken count comes first. The resource string then
                        // receives the total as its format argument.
                        append(takenDoses.toString())
                        append(" ")
                        append(context.getString(R.string.doses_taken_out_of_x, totalDoses.toString()))
                    }
                }
            }

            // Names come from the day's doses when there are any, otherwise from all medicines.
            val medicineNames = snapshot?.medicineNames?.takeIf { it.isNotEmpty() }
                ?: allMedicines.map { it.medicineName }.takeIf { it.isNotEmpty() }
            // With names [A, B, C, D, E] the subtitle starts as "A, B".
            var subtitle = medicineNames?.take(maxNamesShown)?.joinToString(", ") { it } ?: ""
            // The total count uses the same source as the names. In that example it is 5, so the
            // "more" suffix receives "3".
            val totalMedicines = snapshot?.medicineNames?.takeIf { it.isNotEmpty() }?.size ?: allMedicines.size
            // The suffix is added only when names were cut off.
            if (totalMedicines > maxNamesShown) {
                subtitle += context.getString(
                    R.string.medicine_more_count,
                    (totalMedicines - maxNamesShown).toString()
                )
            }
            // The empty-card subtitle is used only when there are no doses and no names were
            // found.
            if (!hasDoses && subtitle.isBlank()) {
                subtitle = context.getString(R.string.medicine_card_empty_subtitle)
            }
            // 3 taken of 4 gives 0.75. With no doses, progress is 0 rather than a division by
            // zero.
            val progress = if (totalDoses > 0) takenDoses.toFloat() / totalDoses else 0f

            // The filled card carries the title, names, progress and the same renewal fields as
            // the no-dose card.
            return MedicineCardUiModel(
                title,
                subtitle,
                progress,
                renewalInfo != null,
                renewalInfo?.medicineName,
                renewalInfo?.doseStrength,
                renewalInfo?.kind
            )
        } catch (e: Throwable) {
            // Reported and null, so the dashboard shows no medicine card instead of failing.
            CrashReporter.reportThrowable(e)
            return null
        }
    }

    /**
     * Returns the today label, the yesterday label, or a label with the date in "d MMM" format.
     */
    private fun formatDateLabel(date: Calendar, context: Context): String {
        // Today and yesterday get their own strings. Any other date, past or future, is passed as
        // for example "5 Mar" into the format string.
        return when {
            // Checked first, so the yesterday check only runs for other dates.
            DateUtils2.isToday(date) -> context.getString(R.string.format_scheduled_date_today)
            // Checked before the generic date label.
            DateUtils2.isYesterday(date) -> context.getString(R.string.format_scheduled_date_yesterday)
            else -> context.getString(
                R.string.format_scheduled_date_x,
                SimpleDateFormat("d MMM", Locale.ENGLISH).format(date.time)
            )
        }
    }

    /**
     * Deleted medicines are removed here, so callers only see active ones.
     */
    private suspend fun getAllMedicines(): List<MedicineV2> = runCatching {
        // The true argument is passed to the repository as it stands.
        medicineV2RepoLazy.get().getAllMedicines(true).filter { !it.isDeleted }
    }.getOrElse { e ->
        CrashReporter.reportThrowable(e)
        // Any failure is reported and gives an empty list, which leads to the empty medicine card.
        emptyList()
    }

    /**
     * Counts the scheduled and taken doses for [date] and collects the distinct
     * names of the scheduled medicines.
     */
    private suspend fun getDailyMedicineSnapshot(
        date: Calendar,
        allMedicines: List<MedicineV2>
    ): DailyMedicineSnapshot? {
        // Any failure is reported and gives null, which the caller treats as zero doses.
        try {
            // The same ASCII date key format as in convertToMedicineUIModel.
            val dateStr = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date.time)
            // The repository receives the already filtered medicine list along with the date key.
            val schedules = medicineV2RepoLazy.get().getSchedulesForDate(dateStr, allMedicines)
            // Flattens every time slot into one list of doses.
            val doses = schedules.timeSlots.flatMap { it.schedules }
            // Each scheduled slot entry counts as one dose.
            val totalDoses = doses.size
            // A dose with no log, or a status that does not parse, counts as NOT_TAKEN.
            val takenDoses = doses.count {
                val status = DoseLogStatus.fromValue(it.doseLog?.status) ?: DoseLogStatus.NOT_TAKEN
                status == DoseLogStatus.TAKEN
            }
            // The same medicine in a morning and an evening slot adds two doses but one name.
            // Names keep their first-seen order.
            val medicineNames = doses.map { it.medicine.medicineName }.distinct()
            // The snapshot holds the dose totals and the distinct names for the date.
            return DailyMedicineSnapshot(totalDoses, takenDoses, medicineNames)
        } catch (e: Throwable) {
            CrashReporter.reportThrowable(e)
            return null
        }
    }

    /**
     * Compares case-insensitively, so "Booked" and "BOOKED" both become the localized string. Any
     * other label, including an empty one, is returned unchanged.
     */
    private fun formatStatus(status: String): String {
        // Only a case-insensitive "booked" is translated.
        return when {
            status.lowercase(Locale.ENGLISH).contentEquals("booked") ->
                BaseApplication.context().getString(R.string.booked_status)
            else -> status
        }
    }

    /**
     * Resolves the banner configuration into a [GrowthData] domain model,
     * using the aspect ratio of the banner image.
     */
    private suspend fun getBannerData(data: GrowthBannerHooksConfig?): GrowthData? {
        // A null hook returns before any aspect-ratio measuring.
        if (data == null) return null
        // The context is needed to measure the image aspect ratio.
        val context = BaseApplication.context()
        // The ratio is measured from the image URL, unlike the fixed ratio used for story hooks.
        val aspectRatio = context.getAspectRatio(data.uiData?.imageUrl)
        // Missing id becomes 0 and missing strings become empty. The final flag is always false.
        return GrowthData(
            data.id ?: 0,
            data.uiData?.deeplink ?: "",
            data.uiData?.imageUrl ?: "",
            aspectRatio,
            data.uiData?.eventName ?: "",
            false
        )
    }

    /** Syncs tracker data for [date] using the sleep and Health Connect repositories. */
    suspend fun refreshTrackers(
        date: Calendar,
        fromUserClick: Boolean,
        source: String
    ) {
        // Hands the date, both repositories, the user-click flag and the source label to the
        // helper.
        helperLazy.get().syncHealthConnectTrackers(
            date,
            norleFenRepoLazy.get(),
            healthConnectRepoLazy.get(),
            fromUserClick,
            source
        )
    }

    /** Syncs data from Health Connect for [dateCalendar]. Delegates to [NewGenTrackersHelper]. */
    suspend fun syncTrackersForDate(
        context: Context,
        dateCalendar: Calendar
    ) {
        // Uses the caller's context rather than the application context used elsewhere in this
        // class.
        helperLazy.get().syncStepsHealthConnect(context, dateCalendar, healthConnectRepoLazy.get())
    }
}
