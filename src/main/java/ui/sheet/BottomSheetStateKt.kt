/*
 * Reports whether a modal bottom sheet's current settled state is Hidden.
 */
package ui.sheet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

@OptIn(ExperimentalMaterialApi::class)
fun ModalBottomSheetState.isHidden(): Boolean = currentValue == ModalBottomSheetValue.Hidden
