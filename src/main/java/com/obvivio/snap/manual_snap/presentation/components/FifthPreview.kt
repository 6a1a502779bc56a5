/*
 * Calls selectedFoodsSheetContent with an empty list and no-op remove and dismiss callbacks.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.runtime.Composable

@Composable
fun FifthPreview() {
    selectedFoodsSheetContent(
        selectedFoods = emptyList(),
        onRemoveFood = {},
        onDismiss = {}
    )
}
