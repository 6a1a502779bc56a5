/*
 * Runs a multi-step offset-editing flow. It draws the screen for the current UI state and puts
 * dialogs on top of it. The view model holds all the state. Its submit status and edit data, read
 * through `.value`, decide which dialogs show, and its UI state flow picks the step. Each user
 * action goes back to the view model through a method reference.
 */
package com.obvivio.cgm.offset.presentation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import offset.presentation.components.OffsetDialog
import offset.presentation.components.OffsetResetDialog
import offset.presentation.components.OffsetUploadErrorDialog
import app.offset.edit.ConfirmScreen
import app.offset.edit.EditScreen
import app.offset.edit.FeedbackScreen
import app.offset.edit.IntroScreen
import app.offset.edit.OffsetError
import app.offset.edit.OffsetHistoryScreen
import app.offset.edit.OffsetLoader
import com.obvivio.cgm.offset.presentation.OffsetScreenState2 as OffsetUiState

@Composable
fun OffsetScreenController(
    viewModel: CgmOffsetViewModel,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Dialogs shown above the current step: submission progress/error and reset confirmation
    when (viewModel.getSubmitState().value) {
        // The error dialog gets `resetSubmitState` as its callback. Any status other than `Error`
        // or `Loading` shows no dialog.
        LoadStatus.Error -> OffsetUploadErrorDialog(viewModel::resetSubmitState)
        LoadStatus.Loading -> OffsetDialog()
        else -> Unit
    }

    viewModel.getEditData().value?.let {
        // Shows whenever edit data is non-null. The history screen sets it through `setEditData`,
        // and `clearEditData` is the dialog's dismiss path.
        OffsetResetDialog(it, viewModel::onResetConfirm, viewModel::clearEditData)
    }

    // Collection pauses while the lifecycle is below STARTED, then resumes with the latest value.
    val state by viewModel.getUiState().collectAsStateWithLifecycle()
    val transition = updateTransition(state, label = "OffsetScreenController_AnimatedContent")
    // Keying on `type` means only a change of step animates. A new state of the same type, such as
    // an incremented offset, recomposes in place.
    transition.AnimatedContent(
        modifier = modifier,
        contentKey = { it.type }) { targetState ->
        when (targetState) {
            is OffsetUiState.LoadingState -> OffsetLoader(onCloseClick)
            is OffsetUiState.ErrorState -> OffsetError(onCloseClick, viewModel::onRetryClick)

            is OffsetUiState.IntroState -> IntroScreen(targetState, onCloseClick, viewModel::onForwardClick)

            is OffsetUiState.HistoryState -> OffsetHistoryScreen(
                targetState, onCloseClick, viewModel::setEditData, viewModel::onForwardClick)

            is OffsetUiState.EditState -> EditScreen(
                targetState, viewModel::onBackwardClick,
                viewModel::onNextClick, viewModel::onIncrementOffset,
                viewModel::onDecrementOffset)

            is OffsetUiState.FeedbackState -> FeedbackScreen(
                targetState,
                viewModel.getFeedback(),
                viewModel.isFeedbackValid(),
                viewModel::onBackwardClick,
                viewModel::onFeedbackChanged,
                viewModel::onForwardClick)

            is OffsetUiState.ConfirmState -> ConfirmScreen(targetState,
                onPositiveClick = viewModel::onConfirmClick,
                onNegativeClick = viewModel::onBackwardClick)
        }
    }
}
