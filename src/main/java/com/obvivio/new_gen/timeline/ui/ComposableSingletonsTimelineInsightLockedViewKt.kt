/*
 * Holds one composable lambda, run inside a Box, that draws a fixed sentence about health with the
 * theme's body text color and body style, padded by 4 dp. getLambda1 returns it.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvivio.brew.TextKt
import com.obvivio.brew.BrewTheme as AppTheme

@Suppress("UNCHECKED_CAST")
object ComposableSingletonsTimelineInsightLockedViewKt {

    @JvmField
    var lambda1: Function3<BoxScope, Composer, Int, Unit> = composableLambdaInstance(2070173609, false, { _: BoxScope, composer: Composer, i: Int ->
        if ((i and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.padding(4.dp)
            val appTheme = AppTheme.INSTANCE
            // Theme colors and typography are both read with this same stableFlags value taken
            // from the theme object.
            val stableFlags = AppTheme.stableFlags
            val style = appTheme.typography(composer, stableFlags).bodyStyle()
            TextKt.Text("Health has a variety of definitions, which have been used for different purposes over time", modifier, appTheme.colors(composer, stableFlags).bodyTextColor(), null, null, null, 0L, 0, false, 0, 0, null, style, composer, 54, 0, 4088)
        }
    }) as Function3<BoxScope, Composer, Int, Unit>

    fun getLambda1(): Function3<BoxScope, Composer, Int, Unit> {
        return lambda1
    }
}
