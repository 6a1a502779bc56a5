/*
 * Renders a FaDataGroup as a card whose header row shows the title, an optional switch and an
 * arrow button, and whose body lists the group's items only while expanded. A remembered flag
 * starts false and is flipped by the button, and AnimatedVisibility animates the item list in and
 * out. Each item is drawn by FaDataItem.
 */
package com.obvivio.fa.internal

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import n50.ElevationTokens
import n50.SizeTokens
import n50.Spacing

@Composable
fun FaDataGroupItem(group: FaDataGroup, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        elevation = ElevationTokens.card()
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The flag is held with remember, not rememberSaveable, so it resets to collapsed
            // after a configuration change.
            var expanded by remember { mutableStateOf(false) }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Spacing.inset()
                    )
                    .heightIn(min = SizeTokens.rowHeight()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // Weight 1f gives the title all width left over by the switch and button, which
                // pushes them to the row's end.
                Text(
                    modifier = Modifier.weight(1f),
                    text = group.title,
                    fontWeight = FontWeight.Bold
                )
                // A null checked value hides the switch entirely, so it is not shown in an off
                // state.
                group.checked?.let {
                    FaSwitch(checked = it)
                }
                IconButton(
                    onClick = {
                        expanded = expanded.not()
                    },
                ) {
                    Icon(
                        Icons.Default.KeyboardArrowDown,
                        contentDescription = null
                    )
                }
            }

            AnimatedVisibility(
                visible = expanded
            ) {
                // One modifier is shared by every item row: minimum row height, full width, and
                // inset padding on all sides, while the header is padded only at its start.
                val itemModifier = Modifier
                    .heightIn(min = SizeTokens.rowHeight())
                    .fillMaxWidth()
                    .padding(Spacing.inset())
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // An empty items list expands to an empty column below the header.
                    group.items.forEach {
                        FaDataItem(item = it, modifier = itemModifier)
                    }
                }
            }
        }
    }
}
