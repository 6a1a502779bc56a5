/*
 * Drives a follow-up screen where the user picks option chips and may type text before a diet
 * guide is generated, then waits for that generation to finish. initData stores the guide id and
 * edit flag, then either shows the options as a Success state or starts generation at once.
 * Generation sets the guide type, resets the plan, switches to Generating and polls the user
 * profile until the status leaves GENERATING. Final outcomes go out as one-shot events on events,
 * while errors are shown inside the Success state when one was on screen.
 */
package com.ixtevo.ai_diet_plan.presentation.viewmodel

import android.content.Context
import android.os.Looper
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixtevo.ai_diet_plan.data.model.GuideSelectionData
import com.ixtevo.ai_diet_plan.domain.uistate.GuideFollowUpUIState
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ErrorUtilHolder
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.guide.ui2.buildRegenerateDialog
import app.guide.ui2.guideTypeWithAnswers
import app.guide.ui2.guideTypeWithoutFollowUps
import app.guide.ui2.hasSelectedOptions
import app.guide.ui2.toFollowUpUiData
import app.guide.ui2.toGuideStatus
import app.guide.ui2.toggleChipSelection
import diet.plan.repository.DietRepository
import retrofit2.HttpException
import app.guide.ui.ChipUIData
import app.guide.ui.ConflictErrorUIData
import app.guide.ui.GuideFollowUpUIData

class GuideFollowUpViewModel(private val repo: DietRepository) : ViewModel() {

    /**
     * Written from both main-thread and Dispatchers.IO coroutines; Success is the only state in
     * which chips, input and CTA can change.
     */
    private val _uiState = mutableStateOf<GuideFollowUpUIState>(GuideFollowUpUIState.Initial)
    val uiState: State<GuideFollowUpUIState> = _uiState

    /**
     * A default MutableSharedFlow keeps no replay, so an event emitted while nothing collects is
     * never delivered later.
     */
    private val _events = MutableSharedFlow<GuideScreenState>()
    val events: SharedFlow<GuideScreenState> = _events

    /**
     * Typed text is kept outside uiData and is read only when the CTA state is computed and when
     * the guide type is built.
     */
    private val inputText = mutableStateOf("")
    /**
     * Set by initData and reused by checkAndGenerateGuide, so initData must run first.
     */
    private var guideId = ""
    private var isEditMode = false

    /**
     * Recomputes the CTA and clears any inline validation error on every input or chip change; it
     * does nothing unless the state is Success.
     */
    private fun updateGenerateEnabled() {
        val uiDataTemp = (_uiState.value as? GuideFollowUpUIState.Success)?.uiData
            ?: return

        val selectedOptions = uiDataTemp.optionsUIData.items.filter { it.isSelected }

        val isOptionsEmpty = selectedOptions.isEmpty()
        val isInputFieldEmpty = inputText.value.isBlank()
        val isInputFieldRequired = selectedOptions.any { it.requireInputField }

        // Example: one selected chip that requires input and text "  " gives isBlank true, so the
        // CTA is disabled; typing "a" enables it, and selecting no chips always disables it.
        val isCtaEnabled = !isOptionsEmpty && !(isInputFieldRequired && isInputFieldEmpty)

        _uiState.value = GuideFollowUpUIState.Success(
            uiDataTemp.copy(
                validationError = null,
                ctaEnabled = isCtaEnabled
            )
        )
    }

    /**
     * Maps a polled status to the next step; GENERATING calls startPolling again, so checks repeat
     * every three seconds until another status arrives.
     */
    private fun handleGuideStatus(
        context: Context,
        guideStatus: com.ixtevo.ai_diet_plan.domain.constants.GuideStatus,
        isRegenerating: Boolean
    ) {
        when (guideStatus) {
            com.ixtevo.ai_diet_plan.domain.constants.GuideStatus.NOT_GENERATED, com.ixtevo.ai_diet_plan.domain.constants.GuideStatus.FAILED -> {
                viewModelScope.launch {
                    // A null message marks a failure reported by status rather than by an
                    // exception.
                    _events.emit(GuideScreenState.GuideGenerationFailed(null))
                }
            }
            com.ixtevo.ai_diet_plan.domain.constants.GuideStatus.GENERATING -> {
                // The dialog data is rebuilt on each poll from the same regenerating flag.
                val generatingUIData = buildRegenerateDialog(context, isRegenerating)
                _uiState.value = GuideFollowUpUIState.Generating(generatingUIData)
                startPolling(context ,isRegenerating)
            }
            com.ixtevo.ai_diet_plan.domain.constants.GuideStatus.GENERATED -> {
                viewModelScope.launch {
                    _events.emit(GuideScreenState.GuideGenerated)
                }
            }
        }
    }

    /**
     * oldState is captured before any change so that handleError can put the error back onto the
     * screen data the user last saw.
     */
    private fun generateGuide(
        context: Context,
        type: GuideSelectionData.CurrentGuideType,
        isEditMode: Boolean
    ) = viewModelScope.launch(Dispatchers.IO) {
        val oldState = _uiState.value
        try {
            // Marks the current screen as updating and drops earlier errors, so a retry starts
            // clean.
            if (oldState is GuideFollowUpUIState.Success) {
                _uiState.value = GuideFollowUpUIState.Success(
                    oldState.uiData.copy(
                        isUpdating = true,
                        validationError = null,
                        conflictErrorUI = null
                    )
                )
            } else {
                _uiState.value = GuideFollowUpUIState.Initial
            }
            // The type must be stored before the plan is reset; if either call throws, Generating
            // is never set and handleError runs instead.
            repo.setGuideType(type)
            repo.resetPlan()
            val generatingUIData = buildRegenerateDialog(context, isEditMode)
            _uiState.value = GuideFollowUpUIState.Generating(generatingUIData)
            startPolling(context , isEditMode)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            handleError(context , oldState, e)
        }
    }

    /**
     * Shows the conflict dialog, which replaces any inline error and ends the updating state.
     */
    private fun showError(context: Context, uiData: GuideFollowUpUIData, error: String) {
        val errorTitle = context.getString(R.string.conflictErrorTitle)
        val newUiData = uiData.copy(
            isUpdating = false,
            conflictErrorUI = ConflictErrorUIData(
                title = errorTitle,
                message = error
            ),
            validationError = null
        )
        _uiState.value = GuideFollowUpUIState.Success(newUiData)
    }

    /**
     * A previous Success state lets the error stay on screen; from any other state there is
     * nothing to return to, so a failure event is emitted instead.
     */
    private suspend fun handleError(
        context: Context,
        oldState: GuideFollowUpUIState,
        error: Exception
    ) {
        if (oldState is GuideFollowUpUIState.Success) {
            // Only handled HTTP codes use the server's title and message; the title choosing a
            // dialog is matched ignoring case.
            if (error is HttpException && ErrorUtilHolder.isHandledErrorCode(error.code())) {
                val (title , message) = ErrorUtilHolder.toErrorPair(error)
                if (title.contains(
                        "aiValidationConflict",
                        true
                    )
                ) {
                    showError(context, oldState.uiData, message)
                } else {
                    showErrorText(oldState.uiData, message)
                }
            } else {
                // Any other exception shows the generic string instead of its own message.
                val errorMessage = context.getString(R.string.defaultErrorMessage)
                showErrorText(oldState.uiData, errorMessage)
            }
        } else {
            val (_, message) = ErrorUtilHolder.toErrorPair(error)
            _events.emit(GuideScreenState.GuideGenerationFailed(message))
        }
    }

    /**
     * Inline error below the input, clearing the conflict dialog and the updating flag.
     */
    private fun showErrorText(uiData: GuideFollowUpUIData, error: String) {
        val newUiData = uiData.copy(
            validationError = error,
            isUpdating = false,
            conflictErrorUI = null
        )
        _uiState.value = GuideFollowUpUIState.Success(newUiData)
    }

    /**
     * Each call makes one delayed check; a failed profile fetch sets Idle and emits no event.
     */
    private fun startPolling(context: Context, isEditMode: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Check the guide status again after a short wait
                delay(3000L)
                val diet = repo.getUserProfile()
                val status = diet.toGuideStatus()
                handleGuideStatus(context, status, isEditMode)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                _uiState.value = GuideFollowUpUIState.Idle
            }
        }
    }

    /**
     * Runs on viewModelScope's main dispatcher, so reading state and showing a toast happen on the
     * UI thread.
     */
    fun checkAndGenerateGuide(context: Context) {
        viewModelScope.launch {
            val stateValue = _uiState.value
            val isValidState = stateValue is GuideFollowUpUIState.Success

            if (isValidState) {
                val uiData = stateValue.uiData
                // Builds the guide type from the current chips and the typed text held in
                // inputText.
                val type = guideTypeWithAnswers(
                    guideId = guideId,
                    optionsUIData = uiData.optionsUIData,
                    inputFieldUIData = uiData.inputFieldUIData,
                    inputFieldString = inputText.value
                )
                // generateGuide starts its own coroutine, so this returns before the repository
                // calls finish.
                generateGuide(context, type, isEditMode)
            } else {
                // Reached when generation is requested while not in Success, such as during
                // Generating or Idle.
                CrashReporter.logMessage("GuideFollowUpViewModel: Invalid state for generating guide: $stateValue")
                try {
                    Toast.makeText(context, StringResourceIds.errorToastMessage, Toast.LENGTH_SHORT)
                        .show()
                    // The toast is shown from a main-thread coroutine; this check only logs if it
                    // ever runs off the main thread, it does not switch threads.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.logDebug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.recordException(e, true)
                }
            }
        }
    }

    /**
     * Must be called before the other public methods; guideId and isEditMode are stored before the
     * coroutine starts.
     */
    fun initData(
        context: Context,
        guideId: String,
        isEditMode: Boolean,
        followUpData: GuideSelectionData
    ) {
        this.guideId = guideId
        this.isEditMode = isEditMode
        viewModelScope.launch(Dispatchers.IO) {
            // With selected options the screen is shown; otherwise generation starts with a type
            // built from the guide id alone, skipping the follow-up screen.
            val startingGeneration = followUpData.hasSelectedOptions(guideId)
            if (startingGeneration) {
                val uiData = followUpData.toFollowUpUiData(guideId, isEditMode)
                _uiState.value = GuideFollowUpUIState.Success(uiData)
            } else {
                val type = guideTypeWithoutFollowUps(guideId)
                generateGuide(context, type, isEditMode)
            }
        }
    }

    /**
     * Clears only the conflict dialog after it is dismissed; an inline validation error stays.
     */
    fun resetUiFlags() {
        val stateValue = _uiState.value
        if (stateValue is GuideFollowUpUIState.Success) {
            val uiData = stateValue.uiData
            _uiState.value = GuideFollowUpUIState.Success(
                uiData.copy(conflictErrorUI = null)
            )
        }
    }

    fun onInputChanged(input: String) {
        inputText.value = input
        updateGenerateEnabled()
    }

    /**
     * Toggles the tapped chip, then recomputes the CTA; outside Success the toggle is skipped and
     * updateGenerateEnabled returns at once.
     */
    fun onOptionSelected(data: ChipUIData) {
        viewModelScope.launch {
            (_uiState.value as? GuideFollowUpUIState.Success)?.let { stateValue ->
                val updateUiData = toggleChipSelection(
                    followUpUIData = stateValue.uiData,
                    chipUIData = data
                )
                _uiState.value = GuideFollowUpUIState.Success(
                    updateUiData
                )
            }
            updateGenerateEnabled()
        }
    }
}
