/*
 * Renders one flag group as a card whose header shows the parent key, a switch for the parent
 * value when one is set, and a button that shows or hides the child list. The expanded state is
 * remembered inside each card, so cards toggle on their own and all start collapsed. Each child
 * pair is drawn by FaDataItem.
 */
package com.obvivio.featureflags.internal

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
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import ui.sizes.ElevationSizes as Elevations
import ui.sizes.GapSizes
import ui.sizes.ImageSizes

@Composable
internal fun FaDataGroupItem(group: FaDataGroup, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        elevation = Elevations.card
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Held with remember, so it survives recomposition but resets to false once the card
            // leaves composition.
            var isExpanded by remember { mutableStateOf(false) }

            // Only start padding is set, so the trailing button reaches the end edge. The minimum
            // height keeps the header the same height whether or not a switch is shown.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = GapSizes.size16)
                    .heightIn(min = ImageSizes.size48),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With weight(1F), the key takes all width left over by the switch and button,
                // which pushes them to the end of the row.
                Text(
                    text = group.parentKey,
                    modifier = Modifier.weight(1F),
                    fontWeight = FontWeight.Bold
                )

                // if parent has some value assigned for disable/enable then render it here.
                group.parentValue?.let {
                    FaSwitch(it)
                }

                IconButton(
                    onClick = { isExpanded = !isExpanded },
                    content = {
                        Icon(
                            imageVector = Icons.Rounded.Visibility,
                            contentDescription = null
                        )
                    }
                )
            }

            // While collapsed, the children are not composed. Toggling animates them in or out.
            AnimatedVisibility(
                visible = isExpanded
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This one modifier is shared by every child row: each row gets full width,
                    // size16 padding on all sides and the header's minimum height.
                    val childItemModifier = Modifier
                        .heightIn(min = ImageSizes.size48)
                        .fillMaxWidth()
                        .padding(GapSizes.size16)

                    // Rows follow the list order. An empty list leaves the expanded area blank.
                    group.children.forEach { pair ->
                        FaDataItem(pair, childItemModifier)
                    }
                }
            }
        }
    }
}
