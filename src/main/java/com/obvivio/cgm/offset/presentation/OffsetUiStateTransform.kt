package com.obvivio.cgm.offset.presentation

import com.obvivio.basic.R
import offsethistory.OffsetHistoryItem

/**
 * Builds the offset flow's screen state from the config load, the current step, the saved offset,
 * the value being edited and the saved history. Until the config is loaded (or when it failed, or
 * the step leads nowhere) the loader or the error screen shows.
 */
fun uiStateCombineTransform(
    config: OffsetScreenState,
    navState: OffsetNavState,
    currentOffset: OffsetHistoryItem?,
    editedValue: Int,
    histories: List<OffsetHistoryItem>,
): OffsetScreenState2 {
    val loaded = when (config) {
        is OffsetScreenState.SuccessState -> config.config.cgmOffsetConfig
        is OffsetScreenState.ErrorState -> return OffsetScreenState2.ErrorState
        else -> return OffsetScreenState2.LoadingState
    }
    val currentValue = currentOffset?.offsetValue ?: 0
    return when (navState) {
        OffsetNavState.WrongDestination -> OffsetScreenState2.ErrorState

        OffsetNavState.Intro -> loaded.onboardingConfig.let {
            OffsetScreenState2.IntroState(
                toolbarText = it.barText,
                title = it.headerText,
                imageUrl = it.imageUrl,
                description = it.description,
                disclaimer = it.notes.takeIf { notes -> notes.isNotEmpty() }?.joinToString("\n"),
                ctaText = it.buttonConfig.text,
            )
        }

        OffsetNavState.Edit -> loaded.adjustmentConfig.let {
            val isEdited = editedValue != currentValue
            OffsetScreenState2.EditState(
                toolbarText = loaded.onboardingConfig.barText,
                title = it.headerText,
                description = it.description,
                // The update text is shown only once the value differs from the saved offset.
                offsetChangedByMessage = if (isEdited) it.adjustmentUpdateText else null,
                currentValue = currentValue,
                editedValue = editedValue,
                isEdited = isEdited,
                ctaText = it.buttonConfig.text,
                ctaEnabled = isEdited,
                maxOffsetAllowed = it.adjustmentMaxValue,
                minOffsetAllowed = it.adjustmentMinValue,
                decCtaEnabled = editedValue > it.adjustmentMinValue,
                incCtaEnabled = editedValue < it.adjustmentMaxValue,
            )
        }

        OffsetNavState.Feedback -> loaded.feedbackConfig.let {
            OffsetScreenState2.FeedbackState(
                toolbarText = loaded.onboardingConfig.barText,
                title = it.headerText,
                description = it.description,
                placeholderTextRes = R.string.offset_feedback_hint,
                ctaText = it.buttonConfig.text,
            )
        }

        OffsetNavState.Confirm -> loaded.confirmationConfig.let {
            OffsetScreenState2.ConfirmState(
                title = it.headerText,
                description = it.description,
                notesTitle = it.notesTitle,
                notes = it.notes,
                // Signed, so a raise reads "+5" and a drop "-5".
                newOffsetValue = if (editedValue > 0) "+$editedValue" else editedValue.toString(),
                positiveCtaText = it.confirmButtonConfig.text,
                negativeCtaText = it.cancelButtonConfig.text,
                exampleGlValue = it.exampleGlucoseValue,
                exampleChangedGlValue = it.exampleGlucoseValue + editedValue,
            )
        }

        OffsetNavState.History -> loaded.currentAdjustmentScreenConfig.let {
            OffsetScreenState2.HistoryState(
                toolbarText = it.headerText,
                // Nothing to reset while the saved offset is zero.
                resetEnabled = currentValue != 0,
                resetDialogConfig = OffsetScreenState2.HistoryState.ResetDialogConfig(
                    confirmTitle = it.resetConfig.title,
                    confirmMessage = it.resetConfig.description,
                    cancelCtaText = it.resetConfig.cancelButtonConfig.text,
                    confirmCtaText = it.resetConfig.confirmButtonConfig.text,
                ),
                currentOffset = currentOffset ?: OffsetHistoryItem(0, 0L, ""),
                histories = histories,
                notesTitle = it.notesTitle,
                notes = it.notes,
            )
        }
    }
}
