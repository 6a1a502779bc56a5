/*
 * Shows a list of feature items as a scrolling column, or a "Loading" label while the list is
 * empty. Each pairs item becomes one row per pair, and each group item becomes a single row. All
 * rows share one modifier.
 */
package com.obvivio.fa.internal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import k60.Sizes
import n50.Spacing

@Composable
private fun FeatureList(
    features:List<FeatureItem>,
    modifier:Modifier = Modifier) {
    // An empty list stands for data not yet arrived, so a plain label shows instead of the column.
    if (features.isEmpty()) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            Text(text = "Loading")
        }
    } else {
        // Built once outside the lazy scope and passed to every row, so each row gets the same
        // width, padding and minimum height.
        val itemModifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.horizontalPadding)
                .padding(vertical = Spacing.verticalPadding)
                .heightIn(min = Sizes.minItemHeight)
        LazyColumn(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(Spacing.itemSpacing),
        ) {

            features.forEach { item ->
                when (item) {
                    is FeatureItem.DataPairsItem -> {
                        val data = item.pairs()

                        // Each pair becomes its own row, keyed by the pair's first value.
                        // LazyColumn keys must be unique across the whole list, including group
                        // ids.
                        items(
                            count = data.size,
                            key = { data[it].first }
                        ) { index ->
                            renderDataNoChildItem(data[index], itemModifier)
                        }
                    }

                    is FeatureItem.DataGroupItem -> {
                        // A group takes exactly one row, keyed by its id.
                        item(key = item.id()) {
                            renderDataGroupItem(item, itemModifier)
                        }
                    }
                }
            }

        }
    }
}
