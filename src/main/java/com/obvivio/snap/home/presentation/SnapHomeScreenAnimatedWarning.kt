/*
 * Shows the disable warning and sends its outcomes to onResult: start sends false with a string,
 * continue sends true, dismiss sends two nulls, and going back calls onDone.
 */
package com.obvivio.snap.home.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import drararo.DraraRoWarningData
import com.obvivio.snap.auto.DraraRoDisableWarning
import state.StateHolder

class SnapHomeScreenAnimatedWarning(
    private val uiState: StateHolder<DraraRoWarningData>,
    private val onResult: (Boolean?, String?) -> Unit,
    private val onDone: () -> Unit
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        DraraRoDisableWarning(
            uiState = uiState,
            onStart = remember(onResult) { FalseResultCallback(onResult) },
            onContinue = remember(onResult) { TrueResultCallback(onResult) },
            onDismiss = remember(onResult) { EmptyResultCallback(onResult) },
            onNavigateBack = onDone,
            flashVisible = remember { mutableStateOf(false) },
        )
    }
}
