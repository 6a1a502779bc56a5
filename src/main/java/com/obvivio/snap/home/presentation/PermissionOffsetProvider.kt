/*
 * Offset lambda for the permission content that ignores its Density argument and returns
 * contentOffset() of the current state value.
 */
package com.obvivio.snap.home.presentation

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

private class PermissionOffsetProvider(private val offset: State<IntOffset>) : Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset = offset.contentOffset()
}
