/*
 * Loads a nutrition insight for a date, type and subtype, maps it into feed items held in Compose
 * state, and polls the insight's state while it is available or still generating. refreshInsight
 * reads the three fields set beforehand and calls getMiviRioData, which fetches, maps and may
 * start pollForData. Each tick of the poll loop runs performInsightPoll, which reloads on
 * GENERATED and clears the shared polling flag on FAILED, NO_LOGS or an exception. Failures pass
 * through onInsightFailure, which logs, publishes an error message and empties the items. Click
 * handlers log analytics and send CTA actions, back presses and feedback results through shared
 * flows.
 */
package com.obvivio.nutrition.insight.ui.viewmodel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import analyticsv2.AnalyticsActionLogger
import app.base.viewmodel.BaseViewModel
import app.dashboard.model.CtaModel
import app.dashboard.model.FeedbackCardModel
import app.dashboard.model.NutritionData
import app.feed.items.FeedItem
import app.nutrition.insight.MiviRioPrefs
import app.nutrition.insight.mapper.MiviRioMapper
import app.sync.SyncManager as MiviRioStore
import com.google.gson.JsonElement
import com.obvivio.base.utils.ApiWrapperHolder
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ErrorUtilHolder
import com.obvivio.nutrition.insight.domain.constants.MiviRioState
import insight.api.ActivityStateApi
import insight.api.InsightApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mivirio.MiviRioTracker
import org.koin.java.KoinJavaComponent

class NutritionInsightsViewModel : BaseViewModel() {

    /**
     * Both services are resolved on first use, and the `!!` throws if the holder has none. This
     * one fetches insights and posts feedback, while insightCache only answers state polls by
     * insight id.
     */
    private val insightRepository by lazy { ApiWrapperHolder.getCachedService(InsightApi::class.java)!! }
    private val insightCache by lazy { ApiWrapperHolder.getCachedService(ActivityStateApi::class.java)!! }
    /**
     * Passed to the mapper on every load, and its sync is started once onboarding is marked done.
     */
    val nutritionStore by lazy { KoinJavaComponent.getKoin().get<MiviRioStore>() }

    /**
     * Null means nothing has loaded yet, and an empty list is what a failure leaves, so the UI can
     * tell the two apart.
     */
    private val _insightItems: MutableState<List<FeedItem>?> = mutableStateOf(null)
    private val errorMessage = mutableStateOf<String?>(null)

    /**
     * refreshInsight does nothing unless date, insightType and insightSubType are all set.
     */
    var date: String? = null
    private var insightType: String? = null
    private var insightSubType: String? = null
    var trackingSource: String? = null

    /**
     * Read by the poll loop before each tick. performInsightPoll clears it on a final state or an
     * exception, onCleared clears it, and a new loop sets it again.
     */
    private var polling = false
    /**
     * Holds the newest poll loop so that the next pollForData can cancel it.
     */
    private var pollJob: Job? = null

    /**
     * Without replay, a new collector does not receive an action that was already emitted.
     */
    private val _ctaFlow = MutableSharedFlow<String>()
    val ctaFlow: SharedFlow<String> = _ctaFlow

    /**
     * Without replay, a new collector does not receive a back press that was already emitted.
     */
    private val _backPressFlow = MutableSharedFlow<Unit>()
    val backPressFlow: SharedFlow<Unit> = _backPressFlow

    /**
     * With replay of one, a collector that subscribes later still receives the last feedback
     * result.
     */
    private val _feedbackSuccessFlow = MutableSharedFlow<Unit>(replay = 1)
    val feedbackFlow: SharedFlow<Unit> = _feedbackSuccessFlow

    private val _feedbackErrorFlow = MutableSharedFlow<Unit>(replay = 1)
    val feedbackErrorFlow: SharedFlow<Unit> = _feedbackErrorFlow

    val insightItems: State<List<FeedItem>?> get() = _insightItems

    val errorMessageState: State<String?> get() = errorMessage

    fun setInsightType(insightType: String?) {
        this.insightType = insightType
    }

    fun setInsightSubType(insightSubType: String?) {
        this.insightSubType = insightSubType
    }

    fun isNutritionOnboardingDone(context: Context): Boolean {
        return MiviRioPrefs.getOrCreate(context).isFirstTimeUxDone()
    }


    fun setNutritionObDone(context: Context) {
        // The flag is written on the IO dispatcher, and sync starts only from markDone's callback.
        viewModelScope.launch(Dispatchers.IO) {
            MiviRioMapper.markDone(context) {
                nutritionStore.startSync()
            }
        }
    }

    override fun onCleared() {
        // The poll loop ends the next time it checks the flag.
        polling = false
        super.onCleared()
    }

    private fun getMiviRioData(
        date: String,
        insightType: String,
        insightSubType: String,
        defaultProgressTitleProvider: (currentValue: Int, targetValue: Int) -> String,
        defaultProgressSubtitleProvider: (targetValue: Int) -> String,
        defaultProgressItemNameProvider: (macro: NutritionData.NutritionMacro) -> String,
        onError: (String) -> Unit
    ) {
        // Each call starts its own coroutine and returns at once. Callers such as
        // performInsightPoll do not wait for the fetch.
        viewModelScope.launch(Dispatchers.IO) {

            try {
                val insightData = insightRepository.fetchInsight(
                    date = date,
                    insightType = insightType,
                    insightSubtype = insightSubType
                )
                _insightItems.value = MiviRioMapper.toInsightItems(
                    insightData = insightData,
                    nutritionStore = nutritionStore,
                    date = date,
                    defaultProgressTitleProvider = defaultProgressTitleProvider,
                    defaultProgressSubtitleProvider = defaultProgressSubtitleProvider,
                    defaultProgressItemNameProvider = defaultProgressItemNameProvider
                )

                // Keep polling while the insight is available or still generating
                when (MiviRioMapper.stateOf(insightData)) {
                    // Polling is keyed by this response's insightId. Later ticks ask only for its
                    // state, not for the full insight.
                    MiviRioState.AVAILABLE, MiviRioState.GENERATING -> {
                        pollForData(
                            insightData.insightId,
                            date,
                            insightType,
                            insightSubType,
                            defaultProgressTitleProvider,
                            defaultProgressSubtitleProvider,
                            defaultProgressItemNameProvider,
                            onError
                        )
                    }

                    // A FAILED response still leaves the mapped items in place until
                    // onInsightFailure replaces them with an empty list.
                    MiviRioState.FAILED -> {
                        onInsightFailure(Exception("Insight generation failed"), onError)
                    }

                    else -> {
                    }
                }

                // The state is logged as the response reports it. The catch branch logs "failure"
                // in its place.
                MiviRioTracker.trackInsightPage(
                    insightData.state,
                    date,
                    trackingSource
                )

            } catch (e: Exception) {
                onInsightFailure(e, onError)
                MiviRioTracker.trackInsightPage("failure", date, trackingSource)
            }
        }
    }

    /**
     * The error pair's first value goes to errorMessageState and its second to the caller's
     * onError, both on Main. The items are emptied after leaving Main.
     */
    private suspend fun onInsightFailure(e: Exception, onError: (String) -> Unit) {
        CrashReporter.logException(e)
        withContext(Dispatchers.Main) {
            val apiError = ErrorUtilHolder.toErrorPair(e)
            errorMessage.value = apiError.first
            onError.invoke(apiError.second)
        }
        _insightItems.value = emptyList()
    }

    private suspend fun performInsightPoll(
        insightId: Long,
        date: String,
        insightType: String,
        insightSubType: String,
        defaultProgressTitleProvider: (currentValue: Int, targetValue: Int) -> String,
        defaultProgressSubtitleProvider: (targetValue: Int) -> String,
        defaultProgressItemNameProvider: (macro: NutritionData.NutritionMacro) -> String,
        onError: (String) -> Unit
    ) {
        try {
            // Each tick makes one state request. A state that none of the branches matches, such
            // as still generating, keeps the loop running.
            val stateResp = insightCache.getInsightState(insightId)
            when (MiviRioMapper.stateOf(stateResp)) {

                MiviRioState.GENERATED -> {
                    // A full reload replaces the items with the generated insight. It runs in its
                    // own coroutine, so the flag below is cleared right away and this loop ends
                    // after the current tick.
                    getMiviRioData(
                        date,
                        insightType,
                        insightSubType,
                        defaultProgressTitleProvider,
                        defaultProgressSubtitleProvider,
                        defaultProgressItemNameProvider,
                        onError
                    )
                    polling = false
                }

                MiviRioState.FAILED -> {
                    onInsightFailure(Exception("Insight generation failed"), onError)
                    polling = false
                }

                MiviRioState.NO_LOGS -> {
                    // No logs stops polling without reporting an error, and the items from the
                    // last fetch stay.
                    polling = false
                }

                else -> {
                }
            }
        } catch (e: Exception) {
            // The flag is cleared before reporting, so a failed request stops the loop rather than
            // retrying.
            polling = false
            onInsightFailure(e, onError)
        }
    }

    fun refreshInsight(
        defaultProgressTitleProvider: (currentValue: Int, targetValue: Int) -> String,
        defaultProgressSubtitleProvider: (targetValue: Int) -> String,
        defaultProgressItemNameProvider: (macro: NutritionData.NutritionMacro) -> String,
        onError: (String) -> Unit
    ) {
        // If any field is still null, the call returns without loading and without calling
        // onError.
        val currentDate = date ?: return
        val currentInsightType = insightType ?: return
        val currentInsightSubType = insightSubType ?: return
        getMiviRioData(
            currentDate,
            currentInsightType,
            currentInsightSubType,
            defaultProgressTitleProvider,
            defaultProgressSubtitleProvider,
            defaultProgressItemNameProvider,
            onError
        )
    }


    /**
     * Synchronized, so two callers cannot both read the same pollJob and leave one loop without a
     * handle to cancel it.
     */
    @Synchronized
    private fun pollForData(
        insightId: Long,
        date: String,
        insightType: String,
        insightSubType: String,
        defaultProgressTitleProvider: (currentValue: Int, targetValue: Int) -> String,
        defaultProgressSubtitleProvider: (targetValue: Int) -> String,
        defaultProgressItemNameProvider: (macro: NutritionData.NutritionMacro) -> String,
        onError: (String) -> Unit
    ) {
        // Captured before pollJob is replaced, so the new coroutine can cancel the loop that came
        // before it.
        val previousPoll = pollJob
        pollJob = viewModelScope.launch(Dispatchers.IO) {
            // An earlier loop is stopped and has finished before this one sets the flag.
            previousPoll?.cancelAndJoin()
            polling = true
            // Re-check the insight state every 2.5 seconds until polling is stopped
            while (polling) {
                // The first state check comes 2.5 seconds after the fetch. The delay is also where
                // cancellation by a newer loop takes effect.
                delay(2500L)

                performInsightPoll(
                    insightId,
                    date,
                    insightType,
                    insightSubType,
                    defaultProgressTitleProvider,
                    defaultProgressSubtitleProvider,
                    defaultProgressItemNameProvider,
                    onError
                )

            }
        }
    }

    /**
     * Returns the launched Job. Success and failure each emit to their own replaying flow, and a
     * failure is also logged.
     */
    private fun postFeedback(data: JsonElement) = viewModelScope.launch(Dispatchers.IO) {
        try {
            insightRepository.postInsightFeedback(data)
            _feedbackSuccessFlow.emit(Unit)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            _feedbackErrorFlow.emit(Unit)
        }
    }


    /*
        General Event Handlers
    */


    fun onBackPress() {
        // emit suspends, so it runs in a coroutine. With no buffer and no collector, the back
        // press is dropped.
        viewModelScope.launch {
            _backPressFlow.emit(Unit)
        }
    }

    fun onCtaClick(cta: CtaModel) {
        // The click is logged even when the CTA has no action, and in that case nothing is
        // emitted.
        cta.analyticsInfo?.findClickAction()?.let { AnalyticsActionLogger.log(it, true) }
        viewModelScope.launch {
            cta.action?.let { _ctaFlow.emit(it) }
        }
    }

    /**
     * The click is logged first, and feedback is posted only when the section carries data.
     */
    fun onDislike(dislike: FeedbackCardModel.FeedbackSection.FeedbackDislike) {
        dislike.analyticsInfo?.findClickAction()?.let { AnalyticsActionLogger.log(it, true) }
        dislike.data?.let {
            postFeedback(it)
        }
    }

    /**
     * Same as onDislike. Both post to the same endpoint and report through the same success and
     * error flows.
     */
    fun onLike(like: FeedbackCardModel.FeedbackSection.FeedbackLike) {
        like.analyticsInfo?.findClickAction()?.let { AnalyticsActionLogger.log(it, true) }
        like.data?.let {
            postFeedback(it)
        }
    }
}
