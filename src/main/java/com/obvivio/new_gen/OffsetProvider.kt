/*
 * Exposes a Compose State of IntOffset as a LongProvider, reading the state's current value on
 * every getValue call.
 */
package com.obvivio.new_gen

import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntOffset
import app.dashboard.items.LongProvider

private class OffsetProvider(
    private val offset: State<IntOffset>
) : LongProvider {

    override fun getValue(): IntOffset {
        return offset.value
    }
}
