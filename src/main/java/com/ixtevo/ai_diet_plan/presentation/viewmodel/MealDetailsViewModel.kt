/*
 * A view model for a meal details screen that loads one diet plan's meals for a request and meal
 * type, turns them into meal cards, and publishes them as a `StateFlow` of `MealDetailsState`.
 * Tracking a single food or a whole meal works in four steps: take a snapshot of the current
 * state, show an in-progress loader, call the repository's save or update, and then, on the view
 * model scope, either apply the result or restore the snapshot. Like toggles change the state
 * first and then submit in the background, flipping the like back if the submit fails. Feedback
 * messages sit in a Compose state until `clearActionEvent` empties it.
 */
package com.ixtevo.ai_diet_plan.presentation.viewmodel

import dietplan.analytics.DietPlanAnalytics
import android.os.Looper
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.ixtevo.ai_diet_plan.data.model.MealType
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceProvider
import feedback.FeedbackMessage
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapper.buildMealCards
import mapper.buildProfileFrom
import mapper.defaultProfile
import mapper.isFuture
import mapper.showInProgressLoaderForFoodTrack
import mapper.showInProgressLoaderForMealTrack
import mapper.toFoodLog
import mapper.toFoodLogs
import mapper.trackAction
import mapper.withLikeToggled
import ai.dietplan.AIDietPlanConfig
import ai.dietplan.FoodLogData
import diet.plan.repository.DietRepository
import app.ui.state2.MealDetailsState
import app.guide.ui.MealCardUIData
import app.guide.ui.PaywallBannerUIData

class MealDetailsViewModel(
    private val repository: DietRepository,
    private val resProvider: StringResourceProvider
) : BaseViewModel() {

    /**
     * Filled by the `init` coroutine from the repository's local source, so it stays null until
     * that load finishes.
     */
    private var mealDetails: AIDietPlanConfig? = null

    /**
     * Evaluated once, on the first `isNotToday` call; later changes in plan availability are not
     * seen.
     */
    private val repoFlag: Boolean by lazy { repository.isDietPlanAvailable() }

    // --- ViewModel Mappers ---

    private val profile: PaywallBannerUIData by lazy {
        // Because this is lazy, the profile is built on the first read of `mealId`. If
        // `mealDetails` is still null at that point, `defaultProfile` is used and kept for the
        // life of the view model.
        mealDetails?.bottomBarUiConfig
            ?.let { buildProfileFrom(it, resProvider) }
            ?: defaultProfile(resProvider)
    }
    val mealId get() = profile.ctaDeeplink

    init {
        // Runs on `Dispatchers.IO` with no ordering against the other public calls.
        viewModelScope.launch(Dispatchers.IO) {
            val details = repository.getLocalSource()
            mealDetails = details
        }
    }

    // region UI State

    private val mutableUiState = MutableStateFlow<MealDetailsState>(MealDetailsState.Loading)
    /**
     * Starts as `Loading` and stays there until `fetchMealDetails` emits.
     */
    val uiState: StateFlow<MealDetailsState> = mutableUiState

    /**
     * Both flags are set to true when tracking starts and set back to false in the UI update
     * block, on success and on failure alike.
     */
    var mealTrackingInProgress = false
    var foodTrackingInProgress = false

    /**
     * Changed only by `showLoader` and `hideLoader`.
     */
    private val loaderVisibleMutable: MutableState<Boolean> = mutableStateOf(false)
    val loaderVisible: State<Boolean> = loaderVisibleMutable

    /**
     * Holds at most one pending message, and each new message overwrites the one before it.
     */
    private val actionEventMutable: MutableState<FeedbackMessage?> = mutableStateOf(null)
    val feedbackMessage: State<FeedbackMessage?> = actionEventMutable

    // endregion UI State

    private fun foodName(foodLog: FoodLogData) = foodLog.foodId.toString()
    private fun foodId(foodLog: FoodLogData) = foodLog.mealType.toString()

    /**
     * `foodNames` joins `foodName` for every log, while `foodIds` keeps only the first log of each
     * meal type. For example, three logs across two meal types give three names and two ids.
     */
    private fun logMealAnalytics(foodLogs: List<FoodLogData>, baseEvent: String) {
        val foodNames = foodLogs.joinToString { foodName(it) }
        val foodIds = foodLogs.distinctBy { it.mealType }.joinToString { foodId(it) }
        DietPlanAnalytics.trackFoodAction(
            foodIds,
            foodNames,
            "meal_detail_screen_actions",
            baseEvent
        )
    }

    /**
     * Switches to Main before building the toast, and reports any failure instead of throwing it.
     */
    private suspend fun showErrorToastMessage() = withContext(Dispatchers.Main) {
        val context = resProvider.context
        try {
            Toast.makeText(
                context,
                R.string.errorMessage,
                Toast.LENGTH_SHORT
            ).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    /**
     * Launched in a new IO scope that is not tied to `viewModelScope`. Here `liked` is the new
     * status, so `withLikeToggled(!liked)` on failure puts the like back to what it was before.
     */
    private fun toggleLikeAsync(
        requestId: String,
        date: String,
        mealType: MealType,
        liked: Boolean,
    ) = CoroutineScope(Dispatchers.IO).launch {
        runCatching {
            repository.submitFeedback(requestId, date, mealType, liked, false)
        }.onFailure {
            CrashReporter.logException(it)
            (mutableUiState.value as? MealDetailsState.MealDetailsLoaded)?.let { loaded ->
                mutableUiState.value = loaded.withLikeToggled(!liked)
            }
            showErrorToastMessage()
        }
    }

    // region Methods

    fun checkAndTrackOrUnTrackFood(
        date: String,
        mealType: MealType,
        foodCardUI: MealCardUIData.FoodInfo,
    ) {
        // Set before launching, so callers see the flag as soon as this function returns.
        foodTrackingInProgress = true
        // Tracking runs in the global scope and is not cancelled with the screen
        GlobalScope.launch(Dispatchers.IO + NonCancellable) {
            // This snapshot is taken before the loader is shown. It is what gets restored on
            // failure and what `trackAction` builds on after success.
            val filteredMealCards = mutableUiState.value
            // Show in progress loader while tracking the food
            mutableUiState.value = filteredMealCards.showInProgressLoaderForFoodTrack(foodCardUI)
            // The tracked status comes from the card argument, not from the current state.
            val wasTracked = foodCardUI.trackState.tracked

            // Any exception while building the log, sending analytics or calling the repository
            // yields null, which selects the failure branch below.
            val trackedFoods = runCatching {
                val foodLog = listOf(foodCardUI.toFoodLog(mealType.type))

                logMealAnalytics(foodLog, if (wasTracked) "food_untrack_click" else "food_track_click")

                if (wasTracked) {
                    repository.updateFoods(date,foodLog)
                } else {
                    repository.saveFoods(date, foodLog)
                }
            }.getOrElse {
                CrashReporter.logException(it)
                null
            }

            // Update UI
            viewModelScope.launch {
                if (trackedFoods == null) {
                    // Revert to original state on failure
                    mutableUiState.value = filteredMealCards

                    // For example, a failed untrack passes the lowercased untrack label as the
                    // first format argument.
                    val actionText = if (wasTracked) {
                        resProvider.getString(R.string.untrackLabel)
                    } else {
                        resProvider.getString(R.string.trackLabel)
                    }
                    // The error text takes two arguments, the action and a retry hint, here and
                    // in the meal variant below.
                    val message = resProvider.getFormattedString(
                        R.string.trackErrorFormat,
                        actionText.lowercase(Locale.ENGLISH),
                        resProvider.getString(R.string.retryHint)
                    )
                    actionEventMutable.value = FeedbackMessage.ActionFeedbackMessage(
                        "toggleTrack",
                        message,
                        R.drawable.errorIcon
                    )
                } else {
                    // Update UI on success
                    val updatedMealCards = filteredMealCards.trackAction(trackedFoods)
                    mutableUiState.value = updatedMealCards

                    val message = if (wasTracked) {
                        resProvider.getString(R.string.untrackedFoodMessage)
                    } else {
                        resProvider.getString(R.string.trackedFoodMessage)
                    }
                    actionEventMutable.value = FeedbackMessage.ActionFeedbackMessage(
                        "toggleTrack",
                        message,
                        R.drawable.successIcon
                    )
                }
                // Reset in both branches, so a failure does not leave the flag stuck at true.
                foodTrackingInProgress = false
            }
        }
    }

    /**
     * Follows the same steps as `checkAndTrackOrUnTrackFood`, but for every food in the meal card
     * and the card's own date.
     */
    fun checkAndTrackOrUnTrackMeal(mealCard: MealCardUIData) {
        mealTrackingInProgress = true
        // Tracking runs in the global scope and is not cancelled with the screen
        GlobalScope.launch(Dispatchers.IO + NonCancellable) {
            val currentMealCard = mutableUiState.value
            // Show in progress loader while tracking the meal
            mutableUiState.value = currentMealCard.showInProgressLoaderForMealTrack()
            val wasTracked = mealCard.trackState.tracked

            val trackedFoods = runCatching {
                val date = mealCard.date

                val foodLogs = mealCard.toFoodLogs()

                logMealAnalytics(foodLogs, if (wasTracked) "day_untrack_click" else "day_track_click")

                if (wasTracked) {
                    repository.updateFoods(date,foodLogs)
                } else {
                    repository.saveFoods(date, foodLogs)
                }
            }.getOrElse {
                CrashReporter.logException(it)
                null
            }
            viewModelScope.launch {
                if (trackedFoods == null) {
                    // Revert to original state on failure
                    mutableUiState.value = currentMealCard

                    val actionText = if (wasTracked) {
                        resProvider.getString(R.string.untrackLabel)
                    } else {
                        resProvider.getString(R.string.trackLabel)
                    }
                    val message = resProvider.getFormattedString(
                        R.string.trackErrorFormat,
                        actionText.lowercase(Locale.ENGLISH),
                        resProvider.getString(R.string.retryHint)
                    )
                    actionEventMutable.value = FeedbackMessage.ActionFeedbackMessage(
                        "toggleTrack",
                        message,
                        R.drawable.errorIcon
                    )
                } else {
                    // Update UI on success
                    val updatedMealCards = currentMealCard.trackAction(trackedFoods)
                    mutableUiState.value = updatedMealCards

                    // On success, the meal message is formatted with the card's meal name, unlike
                    // the fixed text used for a single food.
                    val messageId = if (wasTracked) {
                        R.string.untrackedMealFormat
                    } else {
                        R.string.trackedMealFormat
                    }
                    val message = resProvider.getFormattedString(messageId, mealCard.mealName)
                    actionEventMutable.value = FeedbackMessage.ActionFeedbackMessage(
                        "toggleTrack",
                        message,
                        R.drawable.successIcon
                    )
                }
                mealTrackingInProgress = false
            }
        }
    }

    /**
     * Call this once the message has been shown, so the same message is not shown again.
     */
    fun clearActionEvent() {
        actionEventMutable.value = null
    }

    fun fetchMealDetails(
        requestId: String,
        mealType: MealType,
        showLoader: Boolean = true,
        isMealUpdated: Boolean = false
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // With `showLoader` false, the current content stays visible while the data
                // reloads.
                if (showLoader) mutableUiState.emit(MealDetailsState.Loading)

                val dietPlan = repository.getFoodDetails(requestId)
                // `startDate` is parsed as an ISO date; a parse failure falls into the catch and
                // produces `Error`.
                val date = LocalDate.parse(dietPlan.startDate)
                // Food logs are read only when the plan has a meal on its start date and that date
                // is not in the future; otherwise an empty list is used.
                val foodLogs = if (dietPlan.hasMealForStartDate() && !date.isFuture()) {
                    repository.getFoodsForDate(dietPlan.startDate)
                } else emptyList()
                val mealCards = buildMealCards(resProvider.context, dietPlan, mealType, foodLogs)
                mutableUiState.emit(MealDetailsState.MealDetailsLoaded(mealCards))
                if (isMealUpdated) {
                    // Waits 500 ms after emitting the loaded cards before posting the meal-updated
                    // message.
                    delay(500)
                    actionEventMutable.value = FeedbackMessage.MealUpdatedFeedbackMessage("mealUpdated")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                mutableUiState.emit(MealDetailsState.Error)
            }
        }
    }

    /**
     * Returns false whenever no diet plan is available. Otherwise it compares the strings exactly
     * with the device date, so any text difference counts as not today.
     */
    fun isNotToday(date: String): Boolean {
        if (!repoFlag) return false
        return date != repository.getDeviceDate()
    }

    fun showLoader() {
        loaderVisibleMutable.value = true
    }

    fun hideLoader() {
        loaderVisibleMutable.value = false
    }

    fun toggleLike(
        requestId: String,
        date: String,
        mealType: MealType,
        currentLikeStatus: Boolean,
    ) {
        // When there is no network, a toast is shown and the method returns without touching the
        // state.
        if (!BaseUtils.isNetworkAvailable()) {
            val context = resProvider.context
            val message = context.getString(R.string.networkErrorMessage)
            try {
                Toast.makeText(
                    context,
                    message,
                    Toast.LENGTH_SHORT
                ).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Kept so the catch block can restore it.
            val currentState = mutableUiState.value
            // `like` is the new status, the opposite of the one the caller passed in.
            val like = currentLikeStatus.not()
            try {
                // If nothing is loaded there is no card to toggle, so only the error toast is
                // shown.
                if (currentState !is MealDetailsState.MealDetailsLoaded) {
                    showErrorToastMessage()
                    return@launch
                }
                // Update UI immediately (Optimistic UI)
                mutableUiState.emit(currentState.withLikeToggled(like))
                // Feedback is posted only when liking, not when unliking.
                if (like) {
                    actionEventMutable.value = FeedbackMessage.LikeFeedbackMessage("toggleLike")
                }
                // This starts its own job and returns at once; its failures are handled inside
                // `toggleLikeAsync`, so this catch covers only the steps above.
                toggleLikeAsync(requestId, date, mealType, like)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                showErrorToastMessage()
                // Puts back the state captured before the optimistic toggle.
                mutableUiState.emit(currentState)
            }
        }
    }

    // endregion Methods

    companion object
}
