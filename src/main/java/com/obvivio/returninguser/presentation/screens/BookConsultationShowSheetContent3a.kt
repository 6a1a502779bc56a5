/*
 * Opens the given modal bottom sheet and suspends until it is shown, leaving the received
 * coroutine scope unused.
 */
package com.obvivio.returninguser.presentation.screens

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class BookConsultationShowSheetContent3a(private val state: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.show()
    }
}
