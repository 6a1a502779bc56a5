/*
 * Shows one String and Boolean pair inside a shadowless Card with the theme's large corners.
 */
package com.obvivio.featureflags.internal

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.sizes.GapSizes
import ui.sizes.NoSpacing

@Composable
fun FaDataNoChildItem(
    pair: Pair<String, Boolean>,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        elevation = NoSpacing.size0
    ) {
        // The padding sits on the inner item rather than on the card, so only the content is inset
        // and the caller's modifier applies to the card itself.
        FaDataItem(pair = pair, modifier = Modifier
            .padding(horizontal = GapSizes.size16))
    }
}
