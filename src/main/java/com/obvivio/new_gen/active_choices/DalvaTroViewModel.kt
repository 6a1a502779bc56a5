/*
 * Drives a dashboard card's state. It checks onboarding and the freemium lock, then asks the
 * repository for a light status. From that status it either polls while content is generating,
 * fetches the full content by id, or falls back to cached content or injected fallback data. Every
 * result is pushed into dalvaTroController, which was built with getDalvaTro and onDalvaTroShown
 * as callbacks, and a feedback prompt is usually loaded after content is displayed. Fetch work
 * runs on IO coroutines in viewModelScope and shares the mutable flags below; isFetching lets only
 * one fetch pipeline run at a time, and polling re-enters getDalvaTro after each delay.
 */
package com.obvivio.new_gen.active_choices

import analytics.BaseViewModel
import analytics2.NextGenAnalytics
import analytics2.toPaymentBadge
import analytics2.toPaymentItem
import androidx.lifecycle.viewModelScope
import app.dashboard.items.DalvaTroFallback
import dalvatro.DalvaTroMainResponse
import dalvatro.DalvaTroStateHolder
import dalvatro.HookState
import com.obvivio.base.debugInternal
import com.obvivio.base.rx.DebouncedValve
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringSupplier
import com.obvivio.freemium.FreemiumConfigResponse
import com.obvivio.freemium.FreemiumDataStore
import com.obvivio.freemium.FreemiumFeature
import com.obvivio.new_gen.DashboardV3Preference
import com.obvivio.new_gen.active_choices.data.DalvaTroRepo
import com.obvivio.new_gen.active_choices.data.model.DalvaTroStatus
import com.obvivio.new_gen.dashboard.trackers.NextGenTrackerSyncEnum
import com.obvivio.rating.QuestionStyle
import com.obvivio.rating.ThumbSignal
import com.obvivio.rating.data.model.RatingRemoteResponse
import com.obvivio.rating.domain.usecase.FeatureFeedbackHelper
import com.obvivio.rating.domain.usecase.FeedbackFeature
import dagger.Lazy
import feedback.model.FeedbackActions
import feedback.model.FeedbackState
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Dependencies arrive as dagger Lazy wrappers, so each get() below is where the preferences,
 * repository, freemium store or feedback helper is first resolved.
 */
class DalvaTroViewModel(
    private val dashboardPrefLazy: Lazy<DashboardV3Preference>,
    private val repoLazy: Lazy<DalvaTroRepo>,
    private val freemiumDataStoreLazy: Lazy<FreemiumDataStore>,
    private val userTypeFetchInterface: StringSupplier,
    private val featureFeedbackHelperLazy: Lazy<FeatureFeedbackHelper>
) : BaseViewModel(), FeedbackActions {

    // ─── Controller ──────────────────────────────────────────────────────────

    val dalvaTroController = DalvaTroStateHolder(
        ::getDalvaTro,
        ::onDalvaTroShown,
        this
    )



    // ─── ViewModel Specific State ────────────────────────────────────────────

    private var dalvaTroResponse: DalvaTroMainResponse? = null
    /**
     * True between a GENERATING response and the next outcome that ends polling: any other status,
     * a timeout, a by-id fetch or a failure.
     */
    private var isPolling = false
    /**
     * Counts consecutive GENERATING responses and is compared with MAX_POLL_COUNT. It is reset to
     * 0 on timeout, on any other status, before a by-id fetch and on failure.
     */
    private var pollCount = 0
    /**
     * -1 means no content id is known. It is set after a successful by-id fetch or when cached
     * content is shown, and reset to -1 when no id is returned and the repository says generation
     * is possible.
     */
    private var dalvaTroId: Int = -1
    /**
     * Supplied from outside through setFallbackData; it is used only when neither current nor
     * cached content exists.
     */
    private var fallbackData: DalvaTroFallback? = null
    /**
     * Records that showCachedOrFallback needed fallback data before any had been set, so
     * setFallbackData can show it later.
     */
    private var fallbackPending = false
    /**
     * Set under synchronized(this) at the start of a fetch and cleared in its finally block;
     * volatile makes the cleared value visible to the next IO coroutine's check.
     */
    @Volatile
    private var isFetching = false
    /**
     * Makes the generating analytics event fire once per generating run; outcomes that end the run
     * reset it.
     */
    private var impressionTracked = false
    /**
     * Guards the one-time "view" feedback event in onRetry; nothing resets it, so that event is
     * sent at most once per view model instance.
     */
    private var viewTracked = false

    // ─── Dependencies & Flows ────────────────────────────────────────────────

    private val syncDebouncer = DebouncedValve<String>(
        "DalvaTroDashboardSync",
        2000L
    )

    /**
     * A hot holder of the freemium config that holds null until the flow emits. Errors are logged
     * and end the flow instead of propagating. With WhileSubscribed(5000), upstream collection
     * stops 5 s after the last collector leaves, so .value keeps the last config it saw, or null.
     */
    private val freemiumUiModel = freemiumDataStoreLazy.get()
        .getFeatureConfigFlow(FreemiumFeature.DalvaTro)
        .catch { e -> CrashReporter.logExceptionWithTag(e, "dashboard_v3") }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, started = SharingStarted.WhileSubscribed(5000L), null)

    // ─── Public API ──────────────────────────────────────────────────────────

    fun getDalvaTro(showLoading: Boolean = true) {
        // Runs on IO so repository calls and the polling delay stay off the main thread;
        // showLoading only matters when a ResultState is already shown.
        viewModelScope.launch(Dispatchers.IO) {
            getDalvaTroInternal(showLoading)
        }
    }

    /**
     * Only the enum name goes into the valve. onDebounceComplete is the listener that later
     * refetches without a loading state.
     */
    fun requestDashboardSync(type: NextGenTrackerSyncEnum) {
        syncDebouncer.submit(type.name)
    }

    /**
     * If an earlier fetch found neither live nor cached content, the new data is shown right away;
     * passing null leaves the fallback pending.
     */
    fun setFallbackData(fallbackData: DalvaTroFallback?) {
        this.fallbackData = fallbackData
        if (fallbackPending) {
            applyFallbackData()
        }
    }

    /**
     * Starts collecting the freemium feature config in the view model scope.
     */
    fun reloadFreemiumState() {
        // launchIn starts a collector, which keeps the stateIn upstream active so
        // freemiumUiModel.value gets filled; each call adds another collector.
        freemiumUiModel.launchIn(viewModelScope)
    }

    /**
     * Controller callback; a view is tracked only when the UI holds a ResultState, using that
     * state's freemium type and lock flag.
     */
    private fun onDalvaTroShown() {
        val m = getCurrentUiModel() ?: return
        trackDalvaTro(dalvaTroId, m, false, m.freemiumType, m.isLocked)
    }

    fun onViewInsightClick() {
        // The user action is recorded before the coroutine runs, so it is sent even when no
        // response is stored.
        NextGenAnalytics.trackNextGenUserAction("refresh_active_choice")
        viewModelScope.launch(Dispatchers.Main.immediate) {
            // Without a stored main response nothing changes. Otherwise the card is rebuilt with
            // showNewInsight cleared and streamed; Main.immediate applies it without a dispatch
            // when already on the main thread.
            val response = dalvaTroResponse ?: return@launch
            dalvaTroController.incrementRefreshCount()
            val uiModel = buildDalvaTroUiModel(response, loading = false, showNewInsight = false)
            dalvaTroController.updateUiState(uiModel, showStream = true)
            // Analytics are skipped while no content id is known.
            if (dalvaTroId >= 0) {
                trackDalvaTro(dalvaTroId, uiModel, false, uiModel.freemiumType, false)
                NextGenAnalytics.trackViewInsightClicked(dalvaTroId)
            }
        }
    }

    fun refreshDalvaTro() {
        // Uses the default showLoading = true, so existing content shows its spinner during the
        // refetch.
        getDalvaTro()
    }

    /**
     * Always sends false for the freemium-locked flag, along with the current id, which may still
     * be -1.
     */
    fun trackDalvaTroClick(dalvaTroText: String, type: String, freemiumType: String?) {
        NextGenAnalytics.trackDalvaTroClick(
            false,
            dalvaTroId,
            dalvaTroText,
            type,
            freemiumType,
            userTypeFetchInterface.get()
        )
    }

    /* ------------------------- Feedback Action Implementations ------------------------- */

    override fun onThumbClick(thumbSignal: ThumbSignal) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                NextGenAnalytics.trackFeedbackLoopAction(
                    if (thumbSignal == ThumbSignal.Up) "positive" else "negative",
                    FeedbackFeature.DalvaTro
                )

                // Highlight the selected thumb right away
                val currentState = dalvaTroController.feedbackState.value
                // The selected thumb is highlighted only while the prompt is still in ThumbState;
                // any other state is left as it is.
                if (currentState is FeedbackState.ThumbState) {
                    dalvaTroController.updateFeedbackState(currentState.copy(selectedThumb = thumbSignal))
                }

                // Attaches the repository's stored status code, the same value the fetch pipeline
                // compares against new ids.
                val res = featureFeedbackHelperLazy.get().submitThumbRating(
                    thumbSignal = thumbSignal,
                    style = QuestionStyle.CheckBox,
                    extraInfo = RatingRemoteResponse.ExtraInfo(dalvaTro = repoLazy.get().getStoredStatusCode())
                )

                // A non-None result is the prompt's next step and replaces it; NoneState means
                // nothing follows.
                if (res != FeedbackState.NoneState) {
                    dalvaTroController.updateFeedbackState(res)
                } else {
                    // Show a brief thank-you state, then hide the feedback
                    dalvaTroController.updateFeedbackState(FeedbackState.ThankState)
                    delay(2000)
                    dalvaTroController.updateFeedbackState(FeedbackState.NoneState)
                }
            } catch (e: Exception) {
                // A failed submission ends the same way as an empty result: thanks are shown for 2
                // s, then the prompt is hidden.
                CrashReporter.logExceptionWithTag(e, "dashboard_v3")
                dalvaTroController.updateFeedbackState(FeedbackState.ThankState)
                delay(2000)
                dalvaTroController.updateFeedbackState(FeedbackState.NoneState)
            }
        }
    }

    override fun onCheckboxFeedbackSubmit(checkedIds: List<Int>, typedFeedback: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // DoneState is set before submitting, so the form closes however the network call
                // ends; the catch sets it again after logging.
                dalvaTroController.updateFeedbackState(FeedbackState.DoneState)
                val helper = featureFeedbackHelperLazy.get()
                // Maps the checked ids to text for the analytics event.
                val feedbackString = helper.getSelectedFeedback(checkedIds)

                NextGenAnalytics.trackFeedbackSelection(feedbackString, FeedbackFeature.DalvaTro)

                helper.submitFeedback(
                    checkedIds = checkedIds,
                    typedFeedback = typedFeedback,
                    extraInfo = RatingRemoteResponse.ExtraInfo(dalvaTro = repoLazy.get().getStoredStatusCode())
                )
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "dashboard_v3")
                dalvaTroController.updateFeedbackState(FeedbackState.DoneState)
            }
        }
    }

    override fun onSkip() {
        // Hides the prompt directly, without an analytics event or a submission.
        dalvaTroController.updateFeedbackState(FeedbackState.NoneState)
    }

    override fun onRetry() {
        if (!viewTracked) {
            NextGenAnalytics.trackFeedbackLoopAction("view", FeedbackFeature.DalvaTro)
            viewTracked = true
        }
    }

    // ─── Private Fetch Pipeline ──────────────────────────────────────────────

    private fun getCurrentUiModel(): HookState.ResultState? =
        dalvaTroController.uiState.value as? HookState.ResultState

    /**
     * Runs these steps in order: onboarding gate, freemium lock gate, loading-state change,
     * single-flight guard, then the light status call. That call's status picks polling, a by-id
     * fetch, cached or fallback display, or locked content.
     */
    private suspend fun getDalvaTroInternal(showLoading: Boolean) {
        // Until onboarding has been shown, the card goes to an error state and no fetch is made.
        if (!dashboardPrefLazy.get().isOnboardingShown()) {
            dalvaTroController.updateUiState(HookState.HookError("Onboarding Happening"))
            return
        }

        // Uses the shared state value if there is one, otherwise waits for the first emission of a
        // fresh config flow. Any failure is logged and yields null, which is treated as unlocked.
        val freemiumModel =
            runCatching {
                freemiumUiModel.value
                    ?: freemiumDataStoreLazy.get().getFeatureConfigFlow(FreemiumFeature.DalvaTro).first()
            }
                .onFailure { CrashReporter.logException(it) }
                .getOrNull()

        // A locked feature shows the upgrade card and logs a view with id -1; no content fetch is
        // made.
        if (freemiumModel?.isLocked == true) {
            NextGenAnalytics.trackDalvaTroView(true, -1, freemiumModel.type, userTypeFetchInterface.get())
            dalvaTroController.updateUiState(buildUpgradeUiModel(freemiumModel))
            return
        }

        val currentUiState = dalvaTroController.uiState.value
        // An error or empty state becomes LoadingState. A ResultState gets loading=true only when
        // showLoading is set. Loading and Freemium states stay as they are.
        when (currentUiState) {
            is HookState.HookError, is HookState.NoDalvaTroState -> {
                dalvaTroController.updateUiState(HookState.LoadingState)
            }

            is HookState.ResultState -> {
                // Returns before the guard while the new-insight prompt is showing, so isFetching
                // is untouched and no relaunch follows.
                if (currentUiState.showNewInsight) return
                if (showLoading) {
                    dalvaTroController.updateUiState(
                        currentUiState.copy(loading = true, showNewInsight = false)
                    )
                }
            }
            is HookState.LoadingState, is HookState.FreemiumState -> {}
        }

        // Only one pipeline gets past here at a time. A second caller returns at once, and because
        // try has not started, no finally or relaunch runs for it.
        synchronized(this) {
            if (isFetching) return
            isFetching = true
        }
        var relaunch = false

        try {
            val repo = repoLazy.get()
            // Any exception from here on is handled by the catch below, including one from the
            // by-id fetch or the save further down.
            val lightResponse = repo.fetchDalvaTro()
            val status = DalvaTroStatus.fromValue(lightResponse.status)

            debugInternal(LOG_TAG, "DalvaTroStatus ${status.name}")
            debugInternal(
                LOG_TAG,
                "lightApiResponse_dalvaTroId - ${lightResponse.dalvaTroId}"
            )

            when (status) {
                // Nothing new is generating: polling state is reset, and the returned id decides
                // whether a fetch is needed.
                DalvaTroStatus.NO_NEW_ACTIVE_CHOICE -> {
                    isPolling = false
                    impressionTracked = false
                    pollCount = 0

                    val newId = lightResponse.dalvaTroId?.toInt()
                    if (newId != null) {
                        // If generation is possible, the cached id counts as -1, so any other
                        // returned id is fetched. Example: stored 42 and response 43 fetches 43
                        // without streaming; response 42 falls through to showCachedOrFallback.
                        val cachedId =
                            if (repo.canGenerateDalvaTro()) -1 else repo.getStoredStatusCode()
                        if (newId != cachedId) {
                            dalvaTroController.markTypeWriterComplete()
                            startDalvaTroFetch(newId, showStream = false)
                            return
                        }
                    } else if (repo.canGenerateDalvaTro()) {
                        dalvaTroId = -1
                        dalvaTroController.updateUiState(HookState.NoDalvaTroState)
                        return
                    }
                    showCachedOrFallback()
                }

                DalvaTroStatus.GENERATING -> {
                    isPolling = true
                    val uiModel = dalvaTroController.uiState.value
                    // Example with MAX_POLL_COUNT 8: responses at pollCount 0 through 8 each wait
                    // 5 s and relaunch. The tenth consecutive GENERATING response, at pollCount 9,
                    // reaches this branch after about 45 s of delays.
                    if (pollCount > MAX_POLL_COUNT) {
                        // On timeout, existing content stays with its spinner off, a bare loading
                        // screen becomes an error, and other states remain.
                        val newState = when (uiModel) {
                            is HookState.FreemiumState -> uiModel
                            is HookState.ResultState -> uiModel.copy(loading = false)
                            is HookState.LoadingState -> {
                                val msg =
                                    "Polling got timeout after 5 count, Going to error state"
                                CrashReporter.logMessage(msg, "dashboard_v3")
                                HookState.HookError(msg)
                            }

                            is HookState.HookError,
                            is HookState.NoDalvaTroState -> uiModel
                        }
                        dalvaTroController.updateUiState(newState)
                        isPolling = false
                        pollCount = 0
                    } else {
                        // An existing ResultState gets its spinner turned on once; it is not
                        // updated again while it is already loading.
                        pollCount++
                        if (uiModel is HookState.ResultState) {
                            val loadingModel = uiModel.copy(loading = true)
                            if (!uiModel.loading) dalvaTroController.updateUiState(loadingModel)
                        }
                        // isFetching stays true during this wait, so other fetch requests in those
                        // 5 s return at the guard.
                        delay(POLLING_DELAY)
                        // The relaunch runs in finally once the guard is cleared, or the next
                        // fetch would return early at the isFetching check.
                        relaunch = true
                    }
                    // Sent once per generating run, on timeout as well as on each poll.
                    if (!impressionTracked) {
                        NextGenAnalytics.trackDalvaTroGenerating(false)
                        impressionTracked = true
                    }
                }

                DalvaTroStatus.GENERATED -> {
                    // A generated id is fetched with streaming turned on.
                    val responseId = lightResponse.dalvaTroId?.toInt()
                    if (responseId != null) {
                        startDalvaTroFetch(responseId, showStream = true)
                    } else {
                        // With no id there is nothing to fetch; the cached or fallback choice is
                        // shown instead.
                        CrashReporter.logEvent("Active choice ID empty for success response")
                        showCachedOrFallback()
                    }
                }

                // Locked content comes from growthHookInfo on the light response and is shown with
                // isLocked set. When that info is null the counters are still reset, but the UI
                // state is left as it is.
                DalvaTroStatus.LOCKED -> {
                    isPolling = false
                    pollCount = 0
                    impressionTracked = false
                    dalvaTroController.markTypeWriterComplete()

                    lightResponse.growthHookInfo?.let { growthHookInfo ->
                        val fm = freemiumUiModel.value
                        val uiModel = HookState.ResultState(
                            fade = false,
                            loading = false,
                            showNewInsight = false,
                            tag = "",
                            title = growthHookInfo.title,
                            contentInfo = growthHookInfo.subtitle,
                            ctaList = growthHookInfo.activeChoices?.toImmutableList(),
                            viewType = growthHookInfo.viewType,
                            isLocked = true,
                            tagInfo = fm?.tagButtonInfo?.toPaymentBadge(),
                            freemiumType = fm?.type
                        )
                        dalvaTroController.updateUiState(uiModel)
                        checkForFeedback()
                        // Passed locked=true, so the view event carries -1 instead of dalvaTroId.
                        trackDalvaTro(dalvaTroId, uiModel, false, uiModel.freemiumType, true)
                        dalvaTroController.incrementRefreshCount()
                    }
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            // On failure, existing content is kept with its loading and new-insight flags cleared;
            // without a ResultState the card shows an error holding the stack trace text.
            val uiModel = getCurrentUiModel()
            if (uiModel == null) {
                dalvaTroController.updateUiState(HookState.HookError(e.stackTraceToString()))
            } else {
                dalvaTroController.updateUiState(uiModel.copy(loading = false, showNewInsight = false))
            }
            isPolling = false
            pollCount = 0
        } finally {
            // Cleared on every path that entered try, including the returns inside the when; the
            // relaunch then starts a new coroutine that sees the cleared flag.
            isFetching = false
            if (relaunch) getDalvaTro()
        }
    }

    /**
     * Resets the polling counters before the by-id fetch. showStream is true for freshly generated
     * content and false on the NO_NEW_ACTIVE_CHOICE path.
     */
    private suspend fun startDalvaTroFetch(dalvaTroId: Int, showStream: Boolean) {
        isPolling = false
        pollCount = 0
        impressionTracked = false

        debugInternal(LOG_TAG, "Calling getDalvaTroFromMainApi for dalvaTroId $dalvaTroId")
        getDalvaTroFromMainApi(dalvaTroId, showStream)
    }

    private suspend fun getDalvaTroFromMainApi(dalvaTroId: Int, showStream: Boolean) {
        val response = repoLazy.get().fetchDalvaTroById(dalvaTroId)
        isPolling = false
        // Updated only after the fetch succeeds; a failure leaves the previous id in place and is
        // handled by the catch in getDalvaTroInternal.
        this.dalvaTroId = dalvaTroId
        dalvaTroController.incrementRefreshCount()
        val uiModel = buildDalvaTroUiModel(response, loading = false, showNewInsight = false)
        // The response is saved only after the UI update, so showCachedOrFallback can later
        // rebuild the card from it along with its id.
        dalvaTroController.updateUiState(uiModel, showStream)
        checkForFeedback()
        repoLazy.get().saveDalvaTro(dalvaTroId, response)
    }

    private fun checkForFeedback() {
        // No prompt is loaded once the controller reports its final state. Otherwise the helper's
        // rating response is fetched on IO and becomes the feedback state, and failures are only
        // logged.
        if (dalvaTroController.isFinalStateReached()) return

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = featureFeedbackHelperLazy.get().fetchRatingResponse(
                    FeedbackFeature.DalvaTro,
                    QuestionStyle.Radio
                )
                dalvaTroController.updateFeedbackState(response)
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(
                    e,
                    "dashboard_v3"
                )
            }
        }

    }

    private suspend fun showCachedOrFallback() {
        val uiModel = dalvaTroController.uiState.value

        // Current content takes priority over the cache: a ResultState only has its loading and
        // new-insight flags cleared.
        if (uiModel is HookState.ResultState) {
            getCurrentUiModel()?.let {
                dalvaTroController.updateUiState(it.copy(loading = false, showNewInsight = false))
                checkForFeedback()
            }
        } else {
            // The repository returns the response and its id as a pair. Cached content is shown
            // with the typewriter marked complete, and its id is adopted for analytics.
            val (cachedResponse, cachedId) = repoLazy.get().getCachedDalvaTro()
            if (cachedResponse != null) {
                dalvaTroController.incrementRefreshCount()
                dalvaTroController.markTypeWriterComplete()
                dalvaTroId = cachedId
                dalvaTroController.updateUiState(
                    buildDalvaTroUiModel(cachedResponse, loading = false, showNewInsight = false)
                )
                checkForFeedback()
            } else {
                // The flag is set before applying the fallback. If no data exists yet,
                // setFallbackData shows it when it arrives; applyFallbackData clears the flag only
                // when data was present.
                fallbackPending = true
                applyFallbackData()
            }
        }
    }

    // ─── UI Model Builder Mappers ────────────────────────────────────────────

    private fun buildDalvaTroUiModel(
        mainResponse: DalvaTroMainResponse,
        loading: Boolean,
        showNewInsight: Boolean
    ): HookState.ResultState {
        // A missing title becomes empty. The freemium badge and type come from the current config
        // value, so both are null while no config has loaded.
        val title = mainResponse.title ?: ""
        val fm = freemiumUiModel.value
        return HookState.ResultState(
            fade = false,
            loading = loading,
            showNewInsight = showNewInsight,
            tag = "",
            title = title,
            contentInfo = mainResponse.description,
            ctaList = mainResponse.activeChoices?.toImmutableList(),
            viewType = mainResponse.viewType,
            tagInfo = fm?.tagButtonInfo?.toPaymentBadge(),
            freemiumType = fm?.type
        )
    }

    private fun buildUpgradeUiModel(model: FreemiumConfigResponse.FeatureConfig): HookState.FreemiumState {
        // A missing header uses the default title, and the description is always the default
        // constant.
        val title = model.headerText ?: UPGRADE_TITLE_DEFAULT
        val buttonItem = model.lockedStateInfo?.ctaButtonConfig?.toPaymentItem()
        val tag = model.tagButtonInfo?.toPaymentBadge()

        return HookState.FreemiumState(
            title = title,
            description = UPGRADE_DESCRIPTION_DEFAULT,
            tagInfo = tag,
            paymentItem = buttonItem,
            freemiumType = model.type,
            userTypeFetchInterface.get()
        )
    }

    private fun applyFallbackData() {
        // Builds the fallback card with DEFAULT_MSG as its tag, isFallbackData set and no CTA
        // list. If no data has been set, nothing happens.
        fallbackData?.let { data ->
            val fm = freemiumUiModel.value
            dalvaTroController.updateUiState(
                HookState.ResultState(
                    fade = false,
                    loading = false,
                    showNewInsight = false,
                    tag = DEFAULT_MSG,
                    title = data.title,
                    contentInfo = data.content,
                    isFallbackData = true,
                    tagInfo = fm?.tagButtonInfo?.toPaymentBadge(),
                    freemiumType = fm?.type
                )
            )
            checkForFeedback()
            fallbackPending = false
        }
    }

    // ─── Analytics Helpers ───────────────────────────────────────────────────

    private fun trackDalvaTro(
        dalvaTroId: Int,
        uiModel: HookState.ResultState,
        freemiumLocked: Boolean,
        freemiumType: String?,
        locked: Boolean
    ) {
        // The view event always fires, with -1 as the id for locked content; the shown event below
        // needs CTAs.
        NextGenAnalytics.trackDalvaTroView(
            freemiumLocked,
            if (locked) -1 else dalvaTroId,
            freemiumType,
            userTypeFetchInterface.get()
        )
        // Returns after the view event when the CTA list is null or empty.
        val cta = uiModel.ctaList?.takeIf { it.isNotEmpty() } ?: return
        // Every title is followed by a comma
        val commaSeparatedTitle = StringBuilder().apply {
            // Example: titles Walk and Sleep give "Walk,Sleep,"; a null title is appended as the
            // text null.
            cta.forEach {
                append(it.dalvaTroData?.title)
                append(",")
            }
        }.toString()
        // Locked content reports -1 and true; otherwise the field dalvaTroId is sent.
        if (locked) {
            NextGenAnalytics.trackDalvaTroShown(freemiumLocked, -1, commaSeparatedTitle, true)
        } else {
            NextGenAnalytics.trackDalvaTroShown(
                freemiumLocked,
                this.dalvaTroId,
                commaSeparatedTitle,
                false
            )
        }
    }

    // ─── Debounce Listener Wiring ────────────────────────────────────────────

    private fun onDebounceComplete(lastSyncType: String) {
        debugInternal(LOG_TAG, "Debounce complete, last sync type: $lastSyncType")
        // Refetches without a spinner, so a dashboard sync refreshes the card quietly.
        getDalvaTro(showLoading = false)
    }

    fun observeDashboardSync() {
        // Registers onDebounceComplete with the valve; cancelDashboardSync removes it again.
        syncDebouncer.setListener(::onDebounceComplete)
    }

    fun cancelDashboardSync() {
        syncDebouncer.clearListener()
    }

    // ─── Constants ───────────────────────────────────────────────────────────
    companion object {
        private const val LOG_TAG = "DalvaTro"
        /**
         * Polling stops when pollCount exceeds this value, after nine delayed relaunches.
         */
        private const val MAX_POLL_COUNT = 8
        /**
         * Wait in milliseconds between polls while content is generating.
         */
        private const val POLLING_DELAY = 5000L
        private const val DEFAULT_MSG = "Analysing your data & logs"
        private const val UPGRADE_TITLE_DEFAULT = "Upgrade now to get complete access"
        /**
         * Shown as the description on every upgrade card, whatever the config says.
         */
        private const val UPGRADE_DESCRIPTION_DEFAULT =
            "Health has a variety of definitions, which have been used for different purposes over time. Health can be promoted by encouraging healthful activities, such as regular physical exercise and adequate sleep"
    }
}
