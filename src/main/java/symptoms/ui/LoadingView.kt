/*
 * Draws a full-screen loading state: a header holding a tappable back icon, and a progress
 * indicator centred in the screen. The caller's modifier sizes the outer Box, which also pads
 * below the status bar so neither child sits under it. The header and progress bar are each placed
 * by alignment inside that Box.
 */
package symptoms.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.icons.IconLoader
import app.icons.IconSet
import app.icons.backArrow
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ProgressBar2
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

/**
 * Stateless: its only behaviour is calling onBackClick when the back icon is tapped, and nothing
 * here ends the loading state.
 */
@Composable
fun LoadingView(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit
) {
    // The caller's modifier is applied here only, so any padding, size or click it carries acts
    // once.
    Box(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
    ) {
        // The header row is built on a fresh Modifier rather than the caller's.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 42.dp)
                .padding(
                    horizontal = GapSizes.size24,
                    vertical = GapSizes.size16
                )
                .align(Alignment.TopStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Because clickable comes after size, only the 24-size icon itself is tappable, not
            // the Column's padding around it.
            AppIcon(
                imageVector = IconLoader.loadIcon(IconSet.backArrow),
                contentDescription = "Back",
                modifier = Modifier
                    .size(LayoutSizes.size24)
                    .clickable(onClick = onBackClick),
                tint = BrewTheme.colors.iconTint
            )
        }
        // Box stacks its children in order, so this is drawn after the header and sits above it
        // wherever the two overlap.
        ProgressBar2(modifier = Modifier.align(Alignment.Center))
    }
}
