/*
 * Renders the offset history screen from one HistoryState, with callbacks for back, reset and edit
 * passed down to the rows that use them. The Scaffold supplies the top bar and hands its inner
 * padding to a lazy list. The list is built in a fixed order: a header with the reset button, the
 * current offset card, a spacer, an optional notes block, and then an optional history section.
 */
package app.offset.edit

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import app.theme3.AppFonts
import com.obvivio.cgm.offset.presentation.OffsetScreenState2
import com.obvivio.base_compose.components.button.HmeTextButton
import offset.presentation.components.OffsetHistoryCard
import offset.presentation.components.OffsetNote
import offset.presentation.components.OffsetNotesLabel
import offset.presentation.components.OffsetTopAppBar
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.StrokeWidths

@Composable
fun OffsetHistoryScreen(
    data: OffsetScreenState2.HistoryState,
    onBackClick: () -> Unit,
    onResetClick: (OffsetScreenState2.HistoryState.ResetDialogConfig) -> Unit,
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The content slot receives the Scaffold's inner padding as it, which ScreenContent applies to
    // the list so that rows are laid out clear of the top bar.
    Scaffold(
        modifier = modifier,
        topBar = { TopBar(onBackClick, data) },
        content = { ScreenContent(onResetClick, data, onEditClick, it) }
    )
}

@Composable
private fun TopBar(
    onBackClick: () -> Unit,
    data: OffsetScreenState2.HistoryState
) {
    // A null toolbarText falls back to the resource title, so the state only needs to set it when
    // the default title should be replaced.
    val title = data.toolbarText
        ?: stringResource(id = R.string.offset_history_title)

    OffsetTopAppBar(
        onBackClick = onBackClick,
        title = title
    )
}

@Composable
private fun ScreenContent(
    onResetClick: (OffsetScreenState2.HistoryState.ResetDialogConfig) -> Unit,
    data: OffsetScreenState2.HistoryState,
    onEditClick: () -> Unit,
    paddingValues: PaddingValues
) {
    Divider(thickness = StrokeWidths.sizeHalf)
    // Vertical content padding adds space before the first row and after the last row while
    // scrolling with the content, unlike the outer padding.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        contentPadding = PaddingValues(
            vertical = GapSizes.instance.size16
        ),
        content = { LazyColumnContent(data, onResetClick, onEditClick) }
    )

}

/**
 * Builds the list rows rather than drawing them itself, so it is a LazyListScope extension and not
 * a composable.
 */
private fun LazyListScope.LazyColumnContent(
    data: OffsetScreenState2.HistoryState,
    onResetClick: (OffsetScreenState2.HistoryState.ResetDialogConfig) -> Unit,
    onEditClick: () -> Unit
) {

    // Header
    item {
        HeaderItem(
            onResetClick = onResetClick,
            data = data
        )
    }

    // CurrentItem
    item {
        ActionsItem(
            data = data,
            onEditClick = onEditClick,
        )
    }

    // The item's content lambda is invoked with the item scope as its receiver, which the spacer
    // needs in order to be placed as a list row.
    item { OffsetHistoryComposableSingletons.smallSpacerItemLambda(this) }

    // Notes
    data.notes?.let { notes ->

        // Notes Label
        item {
            FooterItem(
                data = data,
            )
        }

        // Notes Items
        itemsIndexed(
            items = notes,
            key = { index, _ -> index }
        ) { _, note ->
            OffsetNote(
                text = note,
                modifier = Modifier
                    .padding(horizontal = GapSizes.instance.size16)
            )
        }

        // Separates the notes block from the history section, and is only added when notes are
        // present.
        item { OffsetHistoryComposableSingletons.largeSpacerItemLambda(this) }
    }

    // History
    if (data.histories.isNotEmpty()) {

        item { OffsetHistoryComposableSingletons.titleItemLambda(this) }
        items(data.histories) { item ->
            OffsetHistoryCard(
                offset = item,
                showEdit = false,
                onEditClick = onEditClick,
                modifier = Modifier
                    .padding(horizontal = GapSizes.instance.size16)
                    .padding(bottom = GapSizes.instance.size16)
            )
        }
    }
}

@Composable
private fun LazyItemScope.HeaderItem(
    onResetClick: (OffsetScreenState2.HistoryState.ResetDialogConfig) -> Unit,
    data: OffsetScreenState2.HistoryState
) {
    // The minimum height keeps the row at least 48 tall even when the text is shorter. Padding is
    // applied only at the start, so the reset button sits flush at the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ImageSizes.instance.size48)
            .padding(vertical = GapSizes.instance.size8)
            .padding(start = GapSizes.instance.size16),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Header label
        Text(
            text = stringResource(id = R.string.offset_history_header),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.primaryVariant,
            fontSize = FontSizes.instance.fontSize14,
            fontFamily = AppFonts.fontFamily()
        )
        // ResetButton
        HmeTextButton(
            onClick = { onResetClick(data.resetDialogConfig) },
            enabled = data.resetEnabled,
            content = { OffsetHistoryComposableSingletons.textButtonLambda(this) }
        )
    }
}


@Composable
private fun LazyItemScope.ActionsItem(
    data: OffsetScreenState2.HistoryState,
    onEditClick: () -> Unit
) {
    // CurrentItem
    OffsetHistoryCard(
        offset = data.currentOffset,
        showEdit = true,
        onEditClick = onEditClick,
        modifier = Modifier
            .padding(horizontal = GapSizes.instance.size16)
    )
}

@Composable
private fun LazyItemScope.FooterItem(
    data: OffsetScreenState2.HistoryState
) {
    // Draws notesTitle as the heading above the note rows, and is only added when notes is
    // non-null.
    OffsetNotesLabel(
        label = data.notesTitle,
        modifier = Modifier
            .padding(horizontal = GapSizes.instance.size16)
    )
}
