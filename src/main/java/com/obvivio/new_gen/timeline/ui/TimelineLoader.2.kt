package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.obvivio.base_compose.components.ShimmerContainer
import n50.AppDimens

/**
 * Placeholder shown while the timeline loads, made of two grey bars inside a shimmer.
 */
@Composable
fun TimelineLoader() {

    // System bar padding keeps the bars clear of the status and navigation bars. The transparent
    // background lets the screen behind show through.
    ShimmerContainer(
        modifier = Modifier
            .systemBarsPadding()
            .fillMaxSize()
            .background(Color.Transparent)
    ) {
        Column {

            // The bar count is fixed and does not depend on how many items will load.
            repeat(2) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(AppDimens.large)
                        .background(Color.LightGray)
                )
            }
        }
    }
}
