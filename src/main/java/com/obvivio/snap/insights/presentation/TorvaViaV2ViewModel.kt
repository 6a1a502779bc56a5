/*
 * Loads the nutrition data for one meal image, then its summary and per-food breakdown, and
 * publishes them as screen state for the UI. Construction starts the nutrition request. Only when
 * that request yields a Result does the summary request run, and the summary then rewrites the
 * nutrition state with its own meal score message. Feedback state is fetched on its own coroutine
 * and merged into the nutrition result by a combined flow. The two lateinit fields are written
 * while building the nutrition result and read later by the summary path and the fallback, so that
 * build must finish first.
 */
package com.obvivio.snap.insights.presentation

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import snap.api2.SnapApi
import base.BaseViewModel
import com.google.gson.Gson
import com.obvivio.base.utils.CrashReporter
import com.obvivio.rating.QuestionStyle
import com.obvivio.rating.ThumbSignal
import com.obvivio.rating.domain.usecase.FeatureFeedbackHelper
import com.obvivio.rating.domain.usecase.FeedbackFeature
import com.obvivio.snap.SnapUtils
import dagger.Lazy
import ui.info.SnapDisclaimerUIData
import feedback.model.FeedbackState
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.snap2.ResultProvider
import resources.R
import torvavia.model.TorvaViaV2Response
import app.feedbackui.BottomData
import app.feedbackui.FoodBreakdown
import app.feedbackui.HookData
import app.feedbackui.NutrientInfo
import app.feedbackui.NutrientInfoAndScore
import app.feedbackui.RiaData
import nutrition.RiaState
import nutrition.ScreenState2 as ScreenState

class TorvaViaV2ViewModel(
    savedState: SavedStateHandle,
    private val remoteService: SnapApi,
    private val gson: Gson,
    private val featureFeedbackHelperLazy: Lazy<FeatureFeedbackHelper>,
    private val disclaimerRepository: ResultProvider,
    val context: Context
) : BaseViewModel() {

    private val _nutritionUiFlow = MutableStateFlow<ScreenState>(ScreenState.Loading)
    private val mealSummaryState = MutableStateFlow<RiaState>(RiaState.Empty)
    val mealSummaryUiFlow: StateFlow<RiaState> = mealSummaryState
    private val feedbackState = MutableStateFlow<FeedbackState>(FeedbackState.NoneState)
    /**
     * Lays the latest feedback state over the bottom data of a Result and passes every other
     * screen state through unchanged. The combined flow keeps running for 5000 ms after the last
     * subscriber leaves and begins as Loading.
     */
    val nutritionAndMealStateUiFlow: StateFlow<ScreenState> = combine(_nutritionUiFlow, feedbackState) { nutrition, feedback ->
        when (nutrition) {
            is ScreenState.Result -> {
                nutrition.copy(
                    bottomData = nutrition.bottomData.copy(feedbackUiState = feedback)
                )
            }

            else -> nutrition
        }
    }.flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ScreenState.Loading)
    /**
     * Turns any exception that escapes the nutrition coroutine into a generic Error screen.
     */
    private val coroutineExceptionHandler =
        CoroutineExceptionHandler { _, _ ->
            _nutritionUiFlow.value =
                ScreenState.Error(
                    context.getString(R.string.generic_error)
                )
        }
    /**
     * Handles uncaught summary failures: it puts back the nutrition result with the meal score
     * message cleared and marks the summary as failed.
     */
    private val summaryExceptionHandler =
        CoroutineExceptionHandler { _, _ ->
            showNutritionFallback()
            mealSummaryState.value = RiaState.Error(context.getString(R.string.generic_error))
        }
    /**
     * Read once from the saved state under the key "payload". When it is null, each fetch ends in
     * an error state at once and makes no network call.
     */
    private val payload: TorvaViaV2Payload? =
        if (savedState.contains("payload")) {
            savedState.get<TorvaViaV2Payload>("payload")
        } else {
            null
        }
    /**
     * Copied from the payload on each nutrition fetch and passed into BottomData.
     */
    private var mealScoreEnabled = false
    /**
     * Written only by a successful buildNutritionState. The summary builder and
     * showNutritionFallback copy it.
     */
    private lateinit var nutrientInfoAndMealScoreData: NutrientInfoAndScore
    private lateinit var bottomData: BottomData

    /**
     * Starts loading as soon as the view model is created.
     */
    init {
        fetchNutritionInfoAndMealScore()
    }

    private fun getDisclaimerData(): SnapDisclaimerUIData? {
        return disclaimerRepository.getResult()
    }

    /**
     * Runs apart from the nutrition request. A failure is logged and the feedback UI is hidden by
     * falling back to NoneState.
     */
    private fun checkForFeedback() {
        viewModelScope.launch {
            try {
                feedbackState.value = featureFeedbackHelperLazy.get()
                    .fetchRatingResponse(FeedbackFeature.TorvaVia, QuestionStyle.Radio)
            } catch (t: Exception) {
                CrashReporter.logExceptionWithTag(t, "snap_tag")
                feedbackState.value = FeedbackState.NoneState
            }
        }
    }

    /**
     * Resets both states to their loading values and requests nutrition for the payload's image on
     * the IO dispatcher. It builds the screen state from the response and then chains into the
     * summary fetch.
     */
    private fun fetchNutritionInfoAndMealScore() {
        if (payload == null) {
            _nutritionUiFlow.value =
                ScreenState.Error(context.getString(R.string.generic_error))
            return
        }
        // Starts the feedback lookup regardless of what the nutrition request later returns.
        checkForFeedback()
        _nutritionUiFlow.value = ScreenState.Loading
        mealSummaryState.value = RiaState.Empty
        mealScoreEnabled = payload.isFromNewReview
        viewModelScope.launch(coroutineExceptionHandler + Dispatchers.IO) {
            try {
                // runCatching logs a failed request and turns it into null, so the else branch
                // below is where a network failure ends up.
                val nutritionInfoRes = runCatching { remoteService.getInsightsScoreNutrition(payload.imageId) }
                    .onFailure { CrashReporter.logException(it) }
                    .getOrNull()

                if (nutritionInfoRes != null) {
                    _nutritionUiFlow.value =
                        buildNutritionState(
                            nutritionInfoRes
                        )
                    // The summary is requested only when a Result was built, which is what
                    // guarantees the lateinit fields are set before the summary code reads them.
                    if (_nutritionUiFlow.value is ScreenState.Result) fetchSummaryAndFoodBreakDown()
                } else {
                    _nutritionUiFlow.value =
                        ScreenState.Error(context.getString(R.string.generic_error))
                }
            } catch (t: Exception) {
                CrashReporter.logException(t)
                _nutritionUiFlow.value =
                    ScreenState.Error(context.getString(R.string.generic_error))
            }
        }
    }

    /**
     * Fetches the summary and the food breakdown for the same image, then builds the summary
     * state. On any failure the nutrition view keeps its data but drops the meal score message.
     */
    private fun fetchSummaryAndFoodBreakDown() {
        if (payload == null) {
            showNutritionFallback()
            mealSummaryState.value = RiaState.Error(context.getString(R.string.generic_error))
            return
        }
        mealSummaryState.value = RiaState.Empty
        viewModelScope.launch(summaryExceptionHandler + Dispatchers.IO) {
            try {
                // Both requests run at the same time as child coroutines. Each one logs its own
                // failure and yields null, so a single failure does not cancel the other.
                val summaryDeferred = async(Dispatchers.IO) {
                    runCatching {
                        remoteService.getInsightsSummary(payload.imageId)
                    }.onFailure { CrashReporter.logException(it) }.getOrNull()
                }
                val foodsBreakDownDeferred = async(Dispatchers.IO) {
                    runCatching {
                        remoteService.getInsightsIndividualFoods(payload.imageId)
                    }.onFailure { CrashReporter.logException(it) }.getOrNull()
                }
                // Waits for both requests, so the total time is roughly that of the slower one.
                val summaryResponse = summaryDeferred.await()
                val foodsBreakDownResponse = foodsBreakDownDeferred.await()

                // Both responses are needed. If either one is null, the fallback runs and the
                // summary shows an error.
                if (summaryResponse != null && foodsBreakDownResponse != null) {
                    mealSummaryState.value =
                        buildMealSummaryState(
                            summaryResponse, foodsBreakDownResponse
                        )
                } else {
                    showNutritionFallback()
                    mealSummaryState.value = RiaState.Error(context.getString(R.string.generic_error))
                }
            } catch (t: Exception) {
                CrashReporter.logException(t)
                showNutritionFallback()
                mealSummaryState.value = RiaState.Error(context.getString(R.string.generic_error))
            }
        }
    }

    /**
     * Looks up the cards whose type is exactly "meal_score" and "nutrition", parses each
     * cardConfig JSON with Gson, and maps the result into UI models. If a card or the nutrition
     * info is missing, or parsing throws, it returns a generic Error.
     */
    private fun buildNutritionState(
        nutritionInfoRes: TorvaViaV2Response
    ): ScreenState {
        return try {
            val mealScoreData =
                nutritionInfoRes.data?.cards?.find { it.cardType == "meal_score" }
                    ?.let {
                        gson.fromJson(it.cardConfig, TorvaViaV2Response.MealScoreData::class.java)
                    }
            val nutritionData =
                nutritionInfoRes.data?.cards?.find { it.cardType == "nutrition" }
                    ?.let {
                        gson.fromJson(it.cardConfig, TorvaViaV2Response.NutritionCard::class.java)
                    }
            if (mealScoreData == null || nutritionData == null) {
                ScreenState.Error(context.getString(R.string.generic_error))
            } else {
                val nutritionInfo =
                    nutritionData.nutritionInfo ?: run {
                        // This return leaves buildNutritionState itself, not just the run block,
                        // so it skips the state building below.
                        return ScreenState.Error(context.getString(R.string.generic_error))
                    }
                val protein = SnapUtils.formatGrams(nutritionInfo.protein)
                val carbs = SnapUtils.formatGrams(nutritionInfo.carbohydrates)
                val fibre = SnapUtils.formatGrams(nutritionInfo.fibre)
                val fats = SnapUtils.formatGrams(nutritionInfo.fats)
                val nutritionInfoUi =
                    NutrientInfo(
                        nutritionInfo.calories, protein, fats, carbs, fibre
                    )
                // Missing values get defaults: score 0, an empty background colour, an empty
                // colour list and an empty message.
                nutrientInfoAndMealScoreData =
                    NutrientInfoAndScore(
                        mealScoreData.score ?: 0,
                        mealScoreData.bgColor ?: "",
                        mealScoreData.color ?: ArrayList(),
                        mealScoreData.message.orEmpty(),
                        nutritionInfoUi
                    )
                // Starts with NoneState. The real feedback state is added later by the combined
                // flow.
                bottomData =
                    BottomData(
                        FeedbackState.NoneState,
                        nutritionInfoRes.data?.bottomCardConfig?.ctaText ?: "",
                        nutritionInfoRes.data?.bottomCardConfig?.ctaDeeplink ?: "",
                        mealScoreEnabled
                    )
                val nutritionUI =
                    ScreenState.Result(
                        nutrientInfoAndMealScoreData, getDisclaimerData(), bottomData
                    )
                nutritionUI
            }
        } catch (t: Exception) {
            CrashReporter.logException(t)
            ScreenState.Error(context.getString(R.string.generic_error))
        }
    }

    private fun buildMealSummaryState(
        mealSummaryRes: TorvaViaV2Response,
        foodsBreakDownRes: TorvaViaV2Response
    ): RiaState {
        return try {
            // Card types are matched ignoring case here, unlike the exact match in
            // buildNutritionState. The summary response is searched for "meal_score", "ria" and
            // "hook", and the foods response for "ria".
            val mealScoreCard = mealSummaryRes.data?.cards?.find { it.cardType.equals("meal_score", ignoreCase = true) }
            val mealSummaryCard = mealSummaryRes.data?.cards?.find { it.cardType.equals("ria", ignoreCase = true) }
            val foodBreakDownCard = foodsBreakDownRes.data?.cards?.find { it.cardType.equals("ria", ignoreCase = true) }
            val mealHookCard = mealSummaryRes.data?.cards?.find { it.cardType.equals("hook", ignoreCase = true) }
            // The meal score, summary and breakdown cards are required. The hook card is optional.
            if (foodBreakDownCard == null || mealSummaryCard == null || mealScoreCard == null) {
                showNutritionFallback()
                return RiaState.Error(context.getString(R.string.generic_error))
            }

            val mealSummaryData = gson.fromJson(mealSummaryCard.cardConfig, TorvaViaV2Response.RiaData::class.java)
            val foodBreakDownData =
                gson.fromJson(foodBreakDownCard.cardConfig, TorvaViaV2Response.RiaData::class.java)
            val mealScoreData =
                gson.fromJson(mealScoreCard.cardConfig, TorvaViaV2Response.MealScoreData::class.java)
            val iconUrl = mealSummaryData.iconUrl.orEmpty()
            val message = mealSummaryData.message.orEmpty()
            val title = mealSummaryData.title.orEmpty()
            // Null fields in each food entry are replaced with defaults, such as score 0. If
            // foodScoreInfos is null, the list itself stays null.
            val foodBreakdowns =
                foodBreakDownData?.foodScoreInfos?.map { foodScoreInfo ->
                    FoodBreakdown(
                        foodName = foodScoreInfo.foodName.orEmpty(),
                        message = foodScoreInfo.message.orEmpty(),
                        score = foodScoreInfo.score ?: 0,
                        color = foodScoreInfo.color.orEmpty()
                    )
                }?.toImmutableList()
            // Next, the nutrition state is rebuilt with the score and nutrients from the earlier
            // nutrition build but the message from this summary's meal score card.
            val riaState = RiaData(title, message, iconUrl, foodBreakdowns)

            // updating meal score
            _nutritionUiFlow.value =
                ScreenState.Result(
                    nutrientInfoAndMealScoreData.copy(message = mealScoreData.message.orEmpty()),
                    getDisclaimerData(),
                    bottomData
                )
            // With a hook card, the result carries HookData. Without one, it carries null and the
            // summary still succeeds.
            if (mealHookCard != null) {
                val hookData = gson.fromJson(mealHookCard.cardConfig, TorvaViaV2Response.Hook::class.java)
                val deeplink = hookData.deeplink.orEmpty()
                val iconUrlHook = hookData.iconUrl.orEmpty()
                val titleHook = hookData.title.orEmpty()
                val subtitleHook = hookData.subTitle.orEmpty()
                val data = HookData(iconUrlHook, titleHook, subtitleHook, deeplink)
                RiaState.Result(riaState, data)
            } else {
                RiaState.Result(riaState, null)
            }
        } catch (t: Exception) {
            CrashReporter.logException(t)
            showNutritionFallback()
            RiaState.Error(context.getString(R.string.generic_error))
        }
    }

    /**
     * Shows the stored nutrition result with its message cleared. It needs buildNutritionState to
     * have succeeded earlier, because it copies the lateinit fields.
     */
    fun showNutritionFallback() {
        val fallBackData = nutrientInfoAndMealScoreData.copy(message = "")
        val nutritionUI =
            ScreenState.Result(
                fallBackData, getDisclaimerData(), bottomData
            )
        _nutritionUiFlow.value = nutritionUI
    }

    /**
     * Repeats the full load when the nutrition view is in Error. In any other state it repeats
     * only the summary fetch.
     */
    fun retryFetch() {
        //either show full loading state or show error state only in nutrition view
        if (_nutritionUiFlow.value is ScreenState.Error) {
            fetchNutritionInfoAndMealScore()
        } else {
            //error will only happen in summary part , so just fetch Summary and food breakdown
            fetchSummaryAndFoodBreakDown()
        }
    }

    /**
     * Shows the chosen thumb right away if a ThumbState is displayed, then submits the rating.
     * When the helper returns NoneState, or the call throws, a thank-you state shows for 2000 ms
     * and then the feedback UI is hidden. Any other returned state is shown as is.
     */
    fun onThumbClick(thumbSignal: ThumbSignal) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val current = feedbackState.value
                if (current is FeedbackState.ThumbState) {
                    feedbackState.value = current.copy(selectedThumb = thumbSignal)
                }
                val nextState = featureFeedbackHelperLazy.get().submitThumbRating(thumbSignal, QuestionStyle.CheckBox)
                if (nextState != FeedbackState.NoneState) {
                    feedbackState.value = nextState
                } else {
                    feedbackState.value = FeedbackState.ThankState
                    delay(2000)
                    feedbackState.value = FeedbackState.NoneState
                }
            } catch (t: Exception) {
                CrashReporter.logExceptionWithTag(t, "snap_tag")
                feedbackState.value = FeedbackState.ThankState
                delay(2000)
                feedbackState.value = FeedbackState.NoneState
            }
        }
    }

    /**
     * DoneState is set before the submission, so the UI moves on whether or not the call succeeds.
     * A failure is logged and leaves DoneState in place.
     */
    fun onCheckboxFeedbackSubmit(checkedIds: List<Int>, typedFeedback: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                feedbackState.value = FeedbackState.DoneState
                featureFeedbackHelperLazy.get().submitFeedback(checkedIds, typedFeedback)
            } catch (t: Exception) {
                CrashReporter.logExceptionWithTag(t, "snap_tag")
                feedbackState.value = FeedbackState.DoneState
            }
        }
    }

    /**
     * Hides the feedback UI at once, without any network call.
     */
    fun resetFeedbackState() {
        feedbackState.value = FeedbackState.NoneState
    }
}
