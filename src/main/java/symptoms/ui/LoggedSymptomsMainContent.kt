/*
 * Renders logged-symptom rows and selectable symptom thumbnails in Compose. A row shows an
 * intensity-tinted icon, the name and intensity, the display time, and an options icon that opens
 * an Edit/Delete menu. Each menu item closes the menu before passing the entry id to its callback.
 * The thumbnail shows a remote image above the name and passes the whole symptom to its click
 * callback. The only state is each row's own menu-open flag, so rows share nothing.
 */
package symptoms.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.DropdownMenu
import com.obvivio.brew.DropdownMenuItem
import com.obvivio.brew.text
import com.obvivio.common_compose.image.AsyncImage
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

@Composable
fun LoggedSymptomItem(
    modifier: Modifier,
    data: LoggedSymptomsItem,
    onDeleteClicked: (Long) -> Unit,
    onEditClicked: (Long) -> Unit
) {
    // Starts false, so the menu is closed on first show. Plain remember keeps the flag across
    // recompositions of this row but not when the row leaves composition or the activity is
    // recreated.
    val expanded = remember { mutableStateOf(false) }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SymptomIcon(
            data = data
        )
        // The weight makes this column take only the width left after the 40 dp icon, the time
        // text and the options icon are measured. A long name is then cut with an ellipsis on its
        // single line instead of pushing the time off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            text(
                data.name,
                modifier = Modifier.padding(start = GapSizes.size16),
                color = BrewTheme.colors.textColor,
                style = BrewTheme.typography.titleStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                fontWeight = BrewTheme.fontWeight.mediumWeight,
            )
            // Uses the same intensityColor that tints the icon and its circular background, so the
            // label and icon always match.
            text(
                data.intensity,
                modifier = Modifier.padding(horizontal = GapSizes.size16),
                color = data.intensityColor,
                style = BrewTheme.typography.bodyStyle,
                fontWeight = BrewTheme.fontWeight.mediumWeight,
            )

        }

        text(
            data.displayTime,
            color = BrewTheme.colors.textColor,
            style = BrewTheme.typography.bodyStyle,
            fontWeight = BrewTheme.fontWeight.regularWeight,
            modifier = Modifier.padding(horizontal = GapSizes.size8)
        )
        // The options icon and its menu share this Box. Tapping the icon sets the flag to true,
        // the menu reads it, and dismissing the menu sets it back to false.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            AppIcon(
                icon = painterResource(R.drawable.moreOptions),
                contentDescription = null,
                tint = BrewTheme.colors.textColor,
                modifier = Modifier.size(LayoutSizes.size24).clickable { expanded.value = true }
            )
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
            ) {
                // The flag is cleared before the callback runs, so the menu is closed whatever the
                // callback does next. The callback gets only entryId, not the whole item.
                DropdownMenuItem(
                    onClick = {
                        expanded.value = false
                        onEditClicked.invoke(data.entryId)
                    },
                    modifier = Modifier,
                    text = {
                        text(
                            "Edit",
                            color = BrewTheme.colors.textColor,
                        )
                    }
                )
                DropdownMenuItem(
                    onClick = {
                        expanded.value = false
                        onDeleteClicked.invoke(data.entryId)
                    },
                    modifier = Modifier,
                    text = {
                        text(
                            "Delete",
                            color = BrewTheme.colors.textColor,
                        )
                    }
                )
            }
        }
    }
}

/**
 * The modifier parameter goes to the inner 24 dp icon, not the outer Box. The outer circle is
 * always 40 dp, which leaves 8 dp around the icon on each side. Its fill is intensityColor at 10%
 * alpha, clipped to a circle, with the full colour used as the icon tint.
 */
@Composable
private fun SymptomIcon(
    modifier: Modifier = Modifier,
    data: LoggedSymptomsItem
) {
    Box(
        modifier = Modifier
            .size(LayoutSizes.size40)
            .clip(CircleShape)
            .background(
                data.intensityColor.copy(alpha = 0.1f),
                CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        AppIcon(
            painterResource(R.drawable.symptomIcon),
            contentDescription = null,
            tint = data.intensityColor,
            modifier = modifier.size(LayoutSizes.size24)
        )
    }
}

@Composable
fun SymptomThumbItem(
    modifier: Modifier = Modifier,
    data: SymptomsUIData.Symptom,
    onSymptomClick: (SymptomsUIData.Symptom) -> Unit
) {
    // The whole column is the click target, so a tap on the image, the gap or the name calls
    // onSymptomClick with the full symptom.
    Column(
        modifier = modifier.clickable {
            onSymptomClick(data)
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null icon URL becomes an empty model, so a symptom without an icon shows a blank 88 dp
        // slot and the name stays aligned. The caller's modifier stays on the column, so the image
        // keeps its own fixed size.
        AsyncImage(
            model = data.iconUrl ?: "",
            contentDescription = null,
            modifier = Modifier.size(88.dp),
            loading = {},
        )
        // Fixed gap between the 88 dp image and the name. It is kept even when the image slot is
        // blank.
        Spacer(modifier = Modifier.height(GapSizes.size8))
        text(
            text = data.name,
            color = BrewTheme.colors.secondaryTextColor,
            style = BrewTheme.typography.bodyStyle,
            fontWeight = BrewTheme.fontWeight.mediumWeight,
            modifier = Modifier.padding()
        )
    }
}
