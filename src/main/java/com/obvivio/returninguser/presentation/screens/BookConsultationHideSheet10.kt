/*
 * Hides the given modal bottom sheet, suspending until the hide finishes; the coroutine scope
 * argument is not used.
 */
package com.obvivio.returninguser.presentation.screens

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class BookConsultationHideSheet10(private val state: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.hide()
    }
}
