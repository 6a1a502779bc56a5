/*
 * Runs a meal-change bottom sheet. The user picks a reason chip, or types a custom reason, and
 * submits it. The code then reports the issue, skips to more options or saves a chosen option
 * through DietRepository. Sheet data and the suggestion list live in two Compose states that every
 * request reads as a snapshot and writes back as a copied value. Expand and collapse requests go
 * out through a StateFlow, and a successful save goes out through a SharedFlow. Every request
 * first checks the isUpdating flags and any LoadingState item, so only one request runs at a time.
 * It then appends a loading item to a base list and finally rebuilds the list from that base,
 * which leaves out the loading item.
 */
package com.ixtevo.ai_diet_plan.presentation.viewmodel

import dietplan.analytics.DietPlanAnalytics
import android.content.Context
import android.os.Looper
import android.widget.Toast
import androidx.compose.material.BottomSheetValue
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ErrorUtilHolder
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import event.EventHistoryInsight
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.guide.ui2.PreferencesMapper
import app.guide.ui.ChipUIData
import app.guide.ui.ConflictErrorUIData
import app.guide.ui.MealChangeBottomSheetUIData
import app.guide.ui.MealChangeErrorUIData
import app.guide.ui.MealChangeSuggestionUIData
import diet.plan.repository.DietRepository
import retrofit2.HttpException
import presentation.views.ContentState

class MealChangeViewModel(
    private val repository: DietRepository
) : ViewModel() {

    /**
     * Only fetchMealSuggestions sets this flag; the other requests show progress with a
     * LoadingState item in the suggestion list instead.
     */
    private val loadingState = mutableStateOf(false)
    val isLoading: State<Boolean> = loadingState

    /**
     * Starts as null. Each expand or collapse request is wrapped in a new EventHistoryInsight, and
     * emit on a MutableStateFlow never suspends.
     */
    private val bottomSheetEvents = MutableStateFlow<EventHistoryInsight?>(null)
    val sheetUiState: StateFlow<EventHistoryInsight?> = bottomSheetEvents

    private val mutableUiState = mutableStateOf(PreferencesMapper.defaultUiState())

    /**
     * Holds the free-text reason. It affects submit only while the chip with id "other" is
     * selected.
     */
    private val customReasonInput = mutableStateOf("")

    val bottomSheetData: State<MealChangeBottomSheetUIData> = mutableUiState

    private val suggestionsState = mutableStateOf(PreferencesMapper.defaultSuggestionsState())

    val suggestionData: State<MealChangeSuggestionUIData> = suggestionsState

    /**
     * Has no replay or buffer, so emit suspends until every current collector has received the
     * value. If nothing is collecting, the value is dropped.
     */
    private val dismissEvents = MutableSharedFlow<Boolean>()

    /**
     * Exposed with the mutable type, so code outside can also emit on the same flow.
     */
    val mealUpdated: MutableSharedFlow<Boolean> = dismissEvents

    /**
     * Recomputes ctaEnabled after any chip or text change and clears the inline error. If "other"
     * is selected with input "  ", trim leaves it empty and submit is disabled. If any other chip
     * is selected, submit is enabled. If nothing is selected, it is disabled.
     */
    private fun updateSubmitEnabled() {
        val selectedItems = mutableUiState.value.items
            .filter { it.isSelected }

        val containsOther = selectedItems.any {chipData-> chipData.id == "other" }
        val isCustomReasonValid = customReasonInput.value.trim().isNotEmpty()
        val isEnabled = if (containsOther) {
            isCustomReasonValid
        } else {
            selectedItems.isNotEmpty()
        }

        mutableUiState.value = mutableUiState.value.copy(
            validationError = null,
            ctaEnabled = isEnabled
        )
    }

    /**
     * Loads the first suggestions on the Default dispatcher. An empty result becomes a single
     * empty-state item and expands the sheet. A failure puts back the snapshot taken before the
     * call and shows a toast. The loading flag is cleared on both paths because the catch doesn't
     * rethrow.
     */
    private fun fetchMealSuggestions(
        context: Context,
        date: String,
        requestId: String,
        mealTimeCategoryId: Int
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            loadingState.value = true
            // Both outcomes are built from this snapshot, so any suggestion changes made while the
            // request runs are overwritten.
            val currentSuggestionState = suggestionsState.value
            try {
                val mealOptions = repository.fetchMealOptions(requestId, mealTimeCategoryId, date)
                val convertedItems = PreferencesMapper.toSuggestionItems(mealOptions)
                if (convertedItems.isEmpty()) {

                    suggestionsState.value = currentSuggestionState.copy(
                        items = persistentListOf(
                            PreferencesMapper.createEmptyState(context)
                        )
                    )
                    bottomSheetEvents.emit(
                        EventHistoryInsight(BottomSheetValue.Expanded)
                    )
                } else {
                    suggestionsState.value = currentSuggestionState
                        .copy(items = convertedItems)
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                suggestionsState.value = currentSuggestionState
                showErrorToastMessage(context)
            }
            loadingState.value = false
        }
    }

    /**
     * Puts the sheet into its generic failure state. It sets the "something went wrong" message,
     * clears isUpdating and any conflict, and appends a retryable error item to oldItems. That
     * item is built with the flag true and reasonId as the last argument; fetchSuggestions passes
     * null there.
     */
    private suspend fun startRegeneration(
        context: Context,
        oldItems: PersistentList<ContentState>,
        generateBSState: MealChangeBottomSheetUIData,
        reasonId: String?
    ) {
        // Starts from the caller's snapshot instead of the current value, so edits to the sheet
        // made after that snapshot are dropped.
        mutableUiState.value = generateBSState.copy(
            validationError = context.getString(R.string.something_went_wrong),
            isUpdating = false,
            conflictErrorUI = null
        )
        suggestionsState.value = suggestionsState.value.copy(
            items = oldItems.add(
                PreferencesMapper.createErrorItem(context,true,reasonId)
            )
        )
        showErrorToastMessage(context)
    }

    /**
     * Moves to the main dispatcher because Toast needs a Looper thread, and suspends until the
     * toast is queued. An exception from the toast is recorded and not rethrown, so the caller
     * keeps going.
     */
    private suspend fun showErrorToastMessage(context: Context) {
        withContext(Dispatchers.Main) {
            try {
                Toast.makeText(context, StringResourceIds.meal_tracker_something_went_wrong_msg
                    ,Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debug("debug-toast", "Toast on non UI Thread")

                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
        }
    }

    /**
     * Fire-and-forget version for callers that don't suspend. It returns before the toast is
     * shown.
     */
    private fun showToastMessage(context: Context, message: String) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debug("debug-toast", "Toast on non UI Thread")

                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
        }
    }

    /**
     * Closes the save-error state that changeMeal sets. It leaves the suggestion items as they
     * are.
     */
    fun dismissSuggestion() {
        suggestionsState.value = suggestionsState.value
            .copy(
            isUpdating = false,
            errorUiData = null
        )
    }

    /**
     * Submits the selected reason. A request already running, an empty selection, or "other" with
     * blank text each end the call early with a toast or an inline error. On success, the new
     * options are appended after the existing ones and the sheet is collapsed.
     */
    fun fetchSuggestions(
        context: Context,
        date: String,
        requestId: String,
        mealTimeCategoryId: Int
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            val currentUiState = mutableUiState.value

            // The sheet's own isUpdating flag is checked first, so a second tap during a submit
            // gets a toast and no state change.
            if (currentUiState.isUpdating) {
                showToastMessage(context,context.getString(R.string.request_in_progress))
                return@launch
            }

            // A flag or a visible loading item from any other request also blocks this one, so
            // that two requests never append to the list at once.
            if (suggestionsState.value.isUpdating ||
                suggestionsState.value.items.any { it is ContentState.LoadingState }) {
                showToastMessage(context,context.getString(R.string.request_in_progress))
                return@launch
            }

            val selectedReasons = mutableUiState.value.items
                .filter { it.isSelected }

            if (selectedReasons.isEmpty()) {
                mutableUiState.value = currentUiState.copy(
                    validationError = context.getString(
                        R.string.select_reason_error
                    ),
                    isUpdating = false
                )
                return@launch
            }

            // Holds the custom text only when "other" is selected; otherwise it is an empty string
            // sent as-is.
            val predefinedReason = if (selectedReasons.any { it.id == "other" }) customReasonInput.value.trim() else ""
            val isOtherSelected = selectedReasons.any {chip-> chip.id == "other" }

            if (isOtherSelected && predefinedReason.isEmpty()) {
                mutableUiState.value = currentUiState.copy(
                    validationError = context.getString(
                        R.string.enter_reason_error
                    ),
                    isUpdating = false
                )
                return@launch
            }

            // Sends the chip titles, not their ids, and leaves out "other". With "Too spicy" and
            // "other" selected, this gives "Too spicy", and the typed text goes separately as
            // predefinedReason.
            val reasonIds = selectedReasons
                .filter { it.id != "other" }
                .joinToString(",") { it.title }

            // This copy is the base for every outcome. The loading item is added on top of it
            // rather than into it, so each success and error branch replaces the loading item
            // instead of stacking beside it.
            val currentSuggestionListItems = PreferencesMapper.toMutableItems(
                suggestionsState.value.items
            )

            try {
                DietPlanAnalytics.trackMealChangeReason(reasonIds,predefinedReason)
                // isUpdating is set before the network call so that the guards above reject
                // overlapping submits while this one is in flight.
                mutableUiState.value = currentUiState.copy(
                    validationError = null,
                    isUpdating = true
                )

                suggestionsState.value = suggestionsState.value
                    .copy(
                    items = currentSuggestionListItems
                        .add(
                            PreferencesMapper.createLoadingState(context)
                        )
                )
                val options = repository.reportMealIssue(
                    date,
                    requestId,
                    mealTimeCategoryId,
                    reasonIds,
                    predefinedReason
                )
                // The result is built from the pre-loading base, so the loading item disappears
                // once the new options are appended.
                val updatedItems = PreferencesMapper.prepareItemsForAppend(
                    currentSuggestionListItems
                )
                val suggestedOptions = PreferencesMapper.toSuggestionItems(options)
                suggestionsState.value = suggestionsState.value
                    .copy(
                    items = updatedItems.addAll(suggestedOptions)
                )
                mutableUiState.value = mutableUiState.value.copy(isUpdating = false)
                // Collapses the sheet only on success; every failure path leaves it in its current
                // position.
                bottomSheetEvents.emit(
                    EventHistoryInsight(
                        BottomSheetValue.Collapsed
                    )
                )
            } catch (e: Exception) {
                CrashReporter.logException(e)

                // Only HTTP errors whose status is in the handled set are mapped to an error id
                // and message. Unknown ids, unhandled codes and non-HTTP exceptions all fall back
                // to startRegeneration with the pre-submit sheet snapshot.
                if (e is HttpException && ErrorUtilHolder.isHandledErrorCode(e.code())) {
                    val (errorId, errorMsg) = ErrorUtilHolder.toErrorPair(e)

                    when (errorId) {
                        "editLimitReached" -> {
                            // Shows the limit message inline, clears any conflict, and appends a
                            // limit-reached item in place of the loading item.
                            mutableUiState.value = currentUiState.copy(
                                validationError = context.getString(
                                    R.string.edit_limit_reached
                                ),
                                isUpdating = false,
                                conflictErrorUI = null
                            )
                            suggestionsState.value = suggestionsState.value
                                .copy(
                                items = currentSuggestionListItems
                                    .add(
                                        PreferencesMapper.createLimitReachedState(context)
                                    )
                            )
                        }

                        "aiValidationFailed" -> {
                            // Shows the server's message inline and appends a non-retryable error
                            // item.
                            mutableUiState.value = currentUiState.copy(
                                validationError = errorMsg,
                                isUpdating = false
                            )
                            suggestionsState.value = suggestionsState.value
                                .copy(
                                items = currentSuggestionListItems
                                    .add(
                                        PreferencesMapper.createErrorItem(
                                            context = context,
                                            shouldRegenerate = false,
                                            requestId = null
                                        )
                                    )
                            )
                        }

                        "aiValidationConflict" -> {
                            // A conflict is shown through conflictErrorUI rather than the inline
                            // validation error. dismissBottomSheet clears it.
                            mutableUiState.value = currentUiState.copy(
                                validationError = null,
                                isUpdating = false,
                                conflictErrorUI = ConflictErrorUIData(
                                    context.getString(R.string.conflict_error_title),
                                    errorMsg
                                )
                            )

                            suggestionsState.value = suggestionsState.value
                                .copy(
                                items = currentSuggestionListItems
                                    .add(
                                        PreferencesMapper.createErrorItem(
                                            context = context,
                                            shouldRegenerate = false,
                                            requestId = null
                                        )
                                    )
                            )
                        }

                        else -> startRegeneration(context, currentSuggestionListItems, currentUiState, null)
                    }
                } else {
                    startRegeneration(context, currentSuggestionListItems, currentUiState, null)
                }
                // The failure is reported once more after it has been handled.
                CrashReporter.logException(e)
            }
        }
    }

    // Resets the bottom sheet to its initial state and loads the suggestions.
    fun loadInitialData(
        context: Context,
        date: String,
        requestId: String,
        mealTypeInt: Int
    ) {
        // Replaces the sheet state synchronously, so the reasons are reset before the fetch
        // coroutine starts.
        mutableUiState.value = PreferencesMapper.createInitialUiState(context)
        fetchMealSuggestions(context, date, requestId, mealTypeInt)
    }

    /**
     * Clears only the conflict dialog; the selected chips, the typed text and any inline error
     * stay.
     */
    fun dismissBottomSheet() {
        mutableUiState.value = mutableUiState.value
            .copy(conflictErrorUI = null)
    }

    /**
     * Single-select: only the chip whose id matches is marked selected. Tapping A and then B
     * leaves only B selected.
     */
    fun submitFeedback(data: ChipUIData) {
        val current = mutableUiState.value
        val updatedList = current.items
            .map {
            it.copy(isSelected = it.id == data.id)
        }
        mutableUiState.value = current.copy(items = updatedList.toPersistentList())
        updateSubmitEnabled()
    }

    /**
     * Runs on every text change, so the submit button follows the input as it is typed.
     */
    fun updateFeedbackText(input: String) {
        customReasonInput.value = input
        updateSubmitEnabled()
    }

    /**
     * Asks skipMeal for more options for reasonId and appends them after the current list. It does
     * not touch the sheet state or emit sheet events. An edit-limit error appends a limit item;
     * any other failure appends a retryable error item that carries reasonId.
     */
    fun fetchSuggestionsForReason(
        context: Context,
        date: String,
        requestId: String,
        mealTimeCategoryId: Int,
        reasonId: String
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            val currentSuggestionState = suggestionsState.value
            // Uses all three busy checks from fetchSuggestions in a single condition.
            if (currentSuggestionState.isUpdating || mutableUiState.value.isUpdating ||
                currentSuggestionState.items.any { it is ContentState.LoadingState }) {
                showToastMessage(context,context.getString(R.string.request_in_progress))
                return@launch
            }
            val currentItems = PreferencesMapper.toMutableItems(
                suggestionsState.value.items
            )

            try {
                suggestionsState.value = currentSuggestionState
                    .copy(
                    items = currentItems
                        .add(PreferencesMapper.createLoadingState(context))
                )
                val moreOptions = repository.skipMeal(date, requestId, mealTimeCategoryId, reasonId)
                val newItems = PreferencesMapper.prepareItemsForAppend(currentItems).addAll(
                    PreferencesMapper.toSuggestionItems(moreOptions)
                )
                // Writes over the snapshot taken at launch, so any suggestion-state changes made
                // during the call, other than the items, are lost.
                suggestionsState.value = currentSuggestionState
                    .copy(items = newItems)
            } catch (e: Exception) {

                CrashReporter.logException(e)

                if (e is HttpException) {
                    if (ErrorUtilHolder.isHandledErrorCode(e.code())) {
                        val errorId = ErrorUtilHolder.toErrorPair(e).first
                        if (errorId == "editLimitReached") {
                            suggestionsState.value = currentSuggestionState
                                .copy(
                                items = currentItems
                                    .add(
                                        PreferencesMapper.createLimitReachedState(context)
                                    )
                            )
                            // Returning here skips the generic retryable error item added below.
                            return@launch
                        }
                    }
                }
                suggestionsState.value = currentSuggestionState
                    .copy(
                    items = currentItems
                        .add(
                            PreferencesMapper.createErrorItem(context, true, reasonId)
                        )
                )
            }
        }
    }

    /**
     * Saves the chosen option. While the call runs, isUpdating on the suggestion state blocks
     * other requests. Success emits on mealUpdated; failure sets errorUiData, which
     * dismissSuggestion clears.
     */
    fun changeMeal(
        context: Context,
        date: String,
        requestId: String,
        mealTimeCategoryId: Int,
        optionId: String
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            val currentUIState = mutableUiState.value

            if (currentUIState.isUpdating || suggestionsState.value.isUpdating) {
                showToastMessage(context,context.getString(R.string.request_in_progress))
                return@launch
            }

            // Reads through suggestionData, which is the same state object as suggestionsState.
            val currentSuggestionListItems = suggestionData.value.items
            val isAnySuggestLoading = currentSuggestionListItems.any { it is ContentState.LoadingState }

            if (isAnySuggestLoading) {
                showToastMessage(context,context.getString(R.string.request_in_progress))
                return@launch
            }

            try {
                suggestionsState.value = suggestionsState.value
                    .copy(
                    isUpdating = true,
                    errorUiData = null
                )
                repository.selectOption(date, requestId, mealTimeCategoryId, optionId)
                suggestionsState.value = suggestionsState.value
                    .copy(isUpdating = false)
                // Emitted only after the save succeeds, and suspends until the collectors present
                // receive it.
                dismissEvents.emit(true)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                val updatedState = suggestionsState.value
                // The error data keeps every argument of the failed call, so the same selection
                // can be sent again from it.
                suggestionsState.value = updatedState
                    .copy(
                    isUpdating = false,
                    errorUiData = MealChangeErrorUIData(
                        context.getString(R.string.something_went_wrong),
                        context.getString(
                            R.string.edit_meal_save_error
                        ),
                        date,
                        requestId,
                        mealTimeCategoryId,
                        optionId
                    )
                )
            }
        }
    }
}
