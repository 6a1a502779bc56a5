/*
 * Holds one composable lambda, built once, that draws the goal-reached drawable as a white 24 dp
 * icon with no content description, for use as AnimatedVisibility content.
 */
package com.obvivio.new_gen.dashboard.trackers

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obvivio.brew.Icon
import com.obvivio.basic.R

internal object ComposableSingletons {
    /**
     * As a val in an object, every caller shares this single lambda instance.
     */
    val goalReachedIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.goalReachedIcon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
    }
}
