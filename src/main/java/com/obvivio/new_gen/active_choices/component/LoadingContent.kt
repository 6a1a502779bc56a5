/*
 * Renders the Active Choice loading state as a full-width box at least 200 dp tall, filled with
 * the shared shimmer placeholder, and logs once when it appears.
 */
package com.obvivio.new_gen.active_choices.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import dalvatro.ui.LoadingContentSingletons

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base_compose.components.BrewBoxLayout

@Composable
fun DalvaTroShimmerView() {
    val NEXT_GEN_TAG = "NextGenApp"
    // Keyed on Unit, so the debug line is written once when the view enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        IxtevoLogger.debug(NEXT_GEN_TAG, "Active Choice shimmer shown")
    }
    BrewBoxLayout(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 200.dp),
        content = {
            LoadingContentSingletons.ShimmerPlaceholder(it)
        }
    )
}
