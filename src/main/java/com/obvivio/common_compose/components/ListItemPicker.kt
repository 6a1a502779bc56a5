package com.obvivio.common_compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * A vertical wheel of items, three rows tall: the middle row is the selected item, drawn in
 * [textColor]; the rows above and below are faded. Scrolling snaps to a row and selects it, and
 * tapping a row scrolls it to the middle and selects it. [itemSize] is half a row's height.
 */
@Composable
fun <T> ListItemPicker(
    items: List<T>,
    selectedItem: T,
    onItemSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    itemText: (T) -> String = { it.toString() },
    textColor: Color = MaterialTheme.colors.primary,
    textStyle: TextStyle = LocalTextStyle.current,
    itemSize: Dp = 20.dp,
) {
    val rowHeight = itemSize * 2
    val selectedIndex = items.indexOf(selectedItem).coerceAtLeast(0)
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = selectedIndex)
    val scope = rememberCoroutineScope()
    val currentSelectedItem by rememberUpdatedState(selectedItem)

    // A new selection from outside moves the wheel to it.
    LaunchedEffect(selectedIndex) {
        if (listState.firstVisibleItemIndex != selectedIndex) {
            listState.animateScrollToItem(selectedIndex)
        }
    }
    // When a scroll comes to rest, the row in the middle becomes the selection.
    LaunchedEffect(listState, items) {
        snapshotFlow { listState.isScrollInProgress }.collect { scrolling ->
            if (!scrolling && items.isNotEmpty()) {
                val index = listState.firstVisibleItemIndex.coerceIn(0, items.lastIndex)
                if (items[index] != currentSelectedItem) onItemSelected(items[index])
            }
        }
    }

    LazyColumn(
        modifier = modifier.height(rowHeight * 3),
        state = listState,
        contentPadding = PaddingValues(vertical = rowHeight),
        flingBehavior = rememberSnapFlingBehavior(listState),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        itemsIndexed(items) { index, item ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(rowHeight)
                    .clickable {
                        scope.launch { listState.animateScrollToItem(index) }
                        onItemSelected(item)
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = itemText(item),
                    style = textStyle,
                    color = if (index == selectedIndex) textColor else textColor.copy(alpha = 0.4f),
                )
            }
        }
    }
}
