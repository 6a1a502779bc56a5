/*
 * Builds a column of four fixed offset history cards and the label text for a history button, and
 * exposes both as composable lambdas on a file-private object. The column stacks the cards
 * left-aligned with GapSizes.size16 between them. Each card gets a hard-coded item and its own
 * click handler that does nothing. Because the object is private, only code in this file can reach
 * these lambdas.
 */
package offset.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import offset.presentation.model.OffsetHistoryItem
import ui.sizes.GapSizes

/**
 * Shared composable lambdas for the offset history card: the outline button text
 * and a column of sample history entries.
 */
private object OffsetHistoryCardSingletons {
    /**
     * Each handler has an empty body. They are passed as function references, so every card gets a
     * separate onClick.
     */
    fun onFirstEntryClick() {}
    fun onSecondEntryClick() {}
    fun onThirdEntryClick() {}
    fun onFourthEntryClick() {}

    @Composable
    fun RowScope.rowContent() {
        // The label comes from string resources, so it follows the device locale. The RowScope
        // receiver lets it be placed directly in a RowScope content slot.
        Text(text = stringResource(R.string.historyButtonText))
    }

    @Composable
    fun columnContent() {
        Column(
            verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
            horizontalAlignment = Alignment.Start
        ) {
            // All four cards share the same date and title and differ only in offset and toDebit.
            // The set is offset zero with toDebit true, offset zero with toDebit false, a positive
            // offset with toDebit true and a negative offset with toDebit false.
            OffsetHistoryCard(
                item = OffsetHistoryItem(
                    createdDateMillis = 1668623400000,
                    title = "17 Nov, 2022 • 12.00 PM",
                    offset = 0
                ),
                toDebit = true,
                onClick = ::onFirstEntryClick
            )

            OffsetHistoryCard(
                item = OffsetHistoryItem(
                    createdDateMillis = 1668623400000,
                    title = "17 Nov, 2022 • 12.00 PM",
                    offset = 0
                ),
                toDebit = false,
                onClick = ::onSecondEntryClick
            )

            OffsetHistoryCard(
                item = OffsetHistoryItem(
                    createdDateMillis = 1668623400000,
                    title = "17 Nov, 2022 • 12.00 PM",
                    offset = 11
                ),
                toDebit = true,
                onClick = ::onThirdEntryClick
            )

            OffsetHistoryCard(
                item = OffsetHistoryItem(
                    createdDateMillis = 1668623400000,
                    title = "17 Nov, 2022 • 12.00 PM",
                    offset = -11
                ),
                toDebit = false,
                onClick = ::onFourthEntryClick
            )
        }
    }

    /**
     * Both vals are built once, when the object is initialized. Every reader therefore gets the
     * same lambda instance rather than a new one on each access.
     */
    val columnLambda: @Composable () -> Unit = { columnContent() }
    val rowLambda: @Composable RowScope.() -> Unit = { rowContent() }
}
