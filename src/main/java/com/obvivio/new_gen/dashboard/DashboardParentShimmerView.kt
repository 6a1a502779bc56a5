/*
 * Provides a composable that wraps a Column filling all available space in BrewTheme, so anything
 * placed inside takes that theme's styling.
 */
package com.obvivio.new_gen.dashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvivio.brew.BrewTheme

@Composable
fun DashboardParentShimmerView() {
    BrewTheme {
        // Shimmer effect container
        Column(modifier = Modifier.fillMaxSize()) {
        }
    }
}
