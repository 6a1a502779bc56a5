/*
 * Holds two prebuilt composable lambdas, each drawing a 6 dp rounded circle icon tinted with the
 * theme's surface tint color. Each is built once through composableLambdaInstance, so callers
 * reuse one instance instead of a fresh lambda. The two draw the same content and differ only in
 * their keys.
 */
package com.obvivio.new_gen.timeline.ui.graph

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Circle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.obvivio.brew.Icon

import com.obvivio.brew.BrewTheme as AppTheme

object ComposableSingletons {

    // Small round dot icons used as legend markers on the timeline weight card.
    object TimelineWeightCardKt {
        /**
         * The first integer is this lambda's key, distinct from weightCardIcon2's, and false turns
         * tracking off.
         */
        var weightCardIcon1: @Composable() (() -> Unit) =
            composableLambdaInstance(
                -1790487866,
                false
            ) @Composable {
            // A null contentDescription leaves the icon unlabeled for accessibility services. The
            // tint is looked up each time the lambda runs.
            Icon(
                imageVector = Icons.Rounded.Circle,
                contentDescription = null,
                modifier = Modifier.size(6.dp),
                tint = AppTheme.surface.tintColor()
            )
        } as @Composable () -> Unit
        /**
         * Draws the same icon as weightCardIcon1 under a different key.
         */
        var weightCardIcon2: @Composable() (() -> Unit) =
            composableLambdaInstance(
                1117918013,
                false
            ) @Composable {
            Icon(
                imageVector = Icons.Rounded.Circle,
                contentDescription = null,
                modifier = Modifier.size(6.dp),
                tint = AppTheme.surface.tintColor()
            )
        } as @Composable () -> Unit
    }
}
