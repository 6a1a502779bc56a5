/*
 * Lays out a preview column that shows the floating action button in interactive mode twice. The
 * first sample is fixed at a count of one, and the second is bound to a remembered counter. In
 * that second row the FAB and the plus button both increment the counter and the minus button
 * decrements it, and each change recomposes the FAB with the new count.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvivio.snap.manual_snap.domain.usecase.DorvaTraMode
import n50.AppTypography
import n50.Spacing

@Composable
fun FabPreviewContent() {
    Column(
        modifier = Modifier.padding(Spacing.medium),
        verticalArrangement = Arrangement.spacedBy(Spacing.medium),
        horizontalAlignment = Alignment.Start
    ) {
        // The empty onClick keeps this sample at a count of 1 whatever is tapped.
        DorvaTraFab(mode = DorvaTraMode.Interactive, count = 1, onClick = {})

        Text(
            text = "Click Next one in interactive mode",
            fontSize = AppTypography.caption
        )
        // Count shared by the FAB and the buttons beside it
        var count by remember { mutableIntStateOf(1) }
        Row(
            horizontalArrangement = Arrangement.spacedBy(Spacing.large),
            verticalAlignment = Alignment.CenterVertically
        ) {
            DorvaTraFab(mode = DorvaTraMode.Interactive, count = count, onClick = { count++ })
            // Nothing clamps the counter, so repeated taps here pass zero or negative counts
            // straight to the FAB.
            IconButton(onClick = { count-- }, content = minusIconContent)
            IconButton(onClick = { count++ }, content = plusIconContent)
        }
    }
}
