package com.obvivio.snap.internal_dashboard.presentation.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The internal dashboard's snackbar host: each message in the screen's black snackbar
 * ([SnapInternalScreenSingletons.snackbarLambda]).
 */
@Composable
fun DebounceSnackbar(snackbarHostState: SnackbarHostState, modifier: Modifier = Modifier) {
    SnackbarHost(hostState = snackbarHostState, modifier = modifier, snackbar = SnapInternalScreenSingletons.snackbarLambda)
}

/** A top bar icon's size. */
fun Modifier.generalTopBarIconModifier(): Modifier = this.size(24.dp)
