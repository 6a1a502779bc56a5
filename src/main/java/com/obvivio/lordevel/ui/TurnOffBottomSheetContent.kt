/*
 * Composable body for the turn-off bottom sheet that hands the sheet state and a click handler to
 * EndFastBottomSheet. The handler is a TurnOffCancelClickHandler wrapping onSettingsClick. A
 * cancel click then clears the shared turnOffSheetVisible state, and all other clicks are
 * forwarded unchanged.
 */
package com.obvivio.lordevel.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ifmodel.EndFastSheetState

private class TurnOffBottomSheetContent(
    private val sheetState: EndFastSheetState,
    private val onSettingsClick: (IFSettingsClick, Any?) -> Unit,
    private val turnOffSheetVisible: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        val localOnSettingsClick = onSettingsClick
        val localTurnOffSheetVisible = turnOffSheetVisible
        // The handler is keyed only on the callback, so a new turnOffSheetVisible instance by
        // itself would not rebuild it.
        val handler = remember(localOnSettingsClick) {
            TurnOffCancelClickHandler(
                turnOffSheetVisible = localTurnOffSheetVisible,
                onSettingsClick = localOnSettingsClick
            )
        }
        EndFastBottomSheet(sheetState, handler)
    }
}
