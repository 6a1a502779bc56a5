/*
 * Offset lambda that ignores its Density argument and returns sheetOffset() of the offset state,
 * reading it on each call.
 */
package com.obvivio.snap.home.presentation

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

private class SheetOffsetAltProvider(private val offset: State<IntOffset>) : Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset = offset.sheetOffset()
}
