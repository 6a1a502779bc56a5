/*
 * Wraps a FaDataItem row in a Card with the theme's large shape; the caller's modifier applies to
 * the card.
 */
package com.obvivio.fa.internal

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import n50.ElevationTokens
import n50.Spacing

@Composable
internal fun FaDataNoChildItem(
    pair: Pair<String, Boolean>,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        elevation = ElevationTokens.cardElevation()
    ) {
        // The padding goes on the inner row, so the label and switch sit inset from the card
        // edges.
        FaDataItem(pair, Modifier.padding(horizontal = Spacing.horizontalPadding()))
    }
}
