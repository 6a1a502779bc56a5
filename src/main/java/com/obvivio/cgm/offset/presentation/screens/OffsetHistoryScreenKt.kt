/*
 * Renders an offset history screen from a single FeedbackUiState.Content snapshot and holds no
 * state of its own. The Scaffold puts a top bar with back navigation above a LazyColumn. The list
 * stacks, in order, a header row with a reset action, the current summary card, optional notes and
 * the past history cards. Every user action leaves through a callback, and the screen changes only
 * when the caller passes new data.
 */
package com.obvivio.cgm.offset.presentation.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvivio.base_compose.components.button.HmeTextButton
import com.obvivio.cgm.offset.presentation.FeedbackUiState
import com.obvivio.cgm.offset.presentation.components.OffsetHistoryCard
import com.obvivio.cgm.offset.presentation.components.OffsetNote
import com.obvivio.cgm.offset.presentation.components.OffsetNoteTitle
import com.obvivio.cgm.offset.presentation.components.OffsetTopAppBar
import ge.appFontFamily
import n50.AppDimens
import n50.AppTypography
import n50.SizeTokens
import n50.Spacing
import com.obvivio.basic.R

/**
 * onResetClick receives the reset option carried in data rather than one chosen here. onEditClick
 * takes no argument, so the same callback fires from the summary card and from every history card,
 * and the caller cannot tell them apart.
 */
@Composable
fun OffsetHistoryScreen(
    data: FeedbackUiState.Content,
    onBackClick: () -> Unit,
    onResetClick: (FeedbackUiState.Content.ResetOption) -> Unit,
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A null data.title falls back to the defaultTitle string resource in the top bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            OffsetTopAppBar(
                onBackClick = onBackClick,
                title = data.title ?: stringResource(R.string.defaultTitle)
            )
        }
    ) { paddingValues ->
        Divider(thickness = AppDimens.dividerThickness)
        // The Scaffold's paddingValues are applied as padding so the list starts below the top
        // bar. contentPadding adds vertical space inside the scrollable area before the first item
        // and after the last.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentPadding = PaddingValues(vertical = Spacing.contentPadding),
        ) {
            // Section header with reset action
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = SizeTokens.minRowHeight)
                        .padding(vertical = Spacing.rowVerticalPadding)
                        .padding(start = Spacing.contentPadding),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) lets the label take the remaining row width, which pushes the
                    // reset button to the row's end.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.currentOffset),
                        fontFamily = appFontFamily(),
                        fontSize = AppTypography.headerFontSize,
                        color = MaterialTheme.colors.primaryVariant
                    )

                    // The button is disabled while data.resetEnabled is false. A tap forwards
                    // data.resetOption unchanged.
                    HmeTextButton(
                        onClick = {
                            onResetClick(data.resetOption)
                        },
                        enabled = data.resetEnabled,
                    ) {
                        Text(text = stringResource(R.string.reset))
                    }
                }
            }

            // Current Status Card
            item {
                // The summary card is the only card drawn with isActive set to true.
                OffsetHistoryCard(
                    item = data.summary,
                    isActive = true,
                    onEditClick = onEditClick,
                    modifier = Modifier.padding(horizontal = Spacing.contentPadding)
                )
            }

            item {
                Spacer(modifier = Modifier.height(Spacing.contentPadding))
                Divider(
                    modifier = Modifier.padding(horizontal = Spacing.contentPadding)
                )
            }

            // Show contextual notes if available
            if (data.notes != null) {
                // This block is gated on notes being non-null, not non-empty, so an empty list
                // still shows the title and the closing divider. The title text comes from
                // data.note, a field separate from the notes list.
                item {
                    OffsetNoteTitle(
                        text = data.note,
                        modifier = Modifier.padding(horizontal = Spacing.contentPadding)
                    )
                }
                // Each note is keyed by its index, so two identical notes still get unique keys.
                itemsIndexed(data.notes, key = { index, _ -> index }) { _, note ->
                    OffsetNote(
                        text = note,
                        modifier = Modifier.padding(horizontal = Spacing.contentPadding)
                    )
                }
                item {
                    Spacer(modifier = Modifier.height(Spacing.contentPadding))
                    Divider(
                        modifier = Modifier.padding(horizontal = Spacing.contentPadding)
                    )
                }
            }

            // History List
            if (data.history.isNotEmpty()) {
                // With an empty history, neither this spacer nor any card is emitted, so the list
                // ends at the divider above.
                item {
                    Spacer(modifier = Modifier.height(Spacing.contentPadding))
                }

                // No key is given, so items are identified by position. Each card adds bottom
                // padding, so the last card ends with contentPadding plus the list's own vertical
                // contentPadding.
                itemsIndexed(data.history) { _, item ->
                    OffsetHistoryCard(
                        item = item,
                        isActive = false,
                        onEditClick = onEditClick,
                        modifier = Modifier
                            .padding(horizontal = Spacing.contentPadding)
                            .padding(bottom = Spacing.contentPadding)
                    )
                }
            }
        }
    }
}
