package com.obvivio.base_compose.components

import androidx.compose.runtime.Composable

/**
 * Singletons for bottom sheet dialogs.
 *
 * This object provides default composable content for a bottom sheet dialog.
 */
object BottomSheetDialogSingletons {

    /**
     * Lambda that emits nothing.
     */
    val bottomSheetContent: @Composable () -> Unit = {}
}
