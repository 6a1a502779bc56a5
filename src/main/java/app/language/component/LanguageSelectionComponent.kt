/*
 * Renders a language picker: a titled column holding a wrapping row of filter chips, one per pair,
 * where the first value is the code and the second the label shown. Selection is hoisted: the
 * caller passes the selected code in and gets the clicked code back through a callback, so the
 * highlight changes only when the caller passes a new value.
 */
package app.language.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import returninguser.ReturningUserConfigUIModel as ReturningUserConfig
import ui.sizes.DividerSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes

/**
 * If selected is null or matches no pair's first value, no chip is highlighted.
 */
@Composable
fun LanguageSelectionComponent(
    languageMap: List<Pair<String, String>>,
    configData: ReturningUserConfig.TabSection,
    onLanguageSelected: (String) -> Unit,
    selected: String?,
    modifier: Modifier = Modifier,
) {
    // Only the top gets padding; defaultMinSize keeps the sheet at least the 240 image-size tall
    // even with few chips.
    Column(
        modifier =
            modifier
                .padding(
                    start = 0.dp,
                    top = GapSizes.instance.size16,
                    end = 0.dp,
                    bottom = 0.dp,
                ).fillMaxWidth()
                .defaultMinSize(minHeight = ImageSizes.instance.size240),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Weight lets this inner column take the outer column's remaining height, with its content
        // centred horizontally.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = configData.bottomSheetTitle,
                modifier = Modifier.padding(GapSizes.instance.size8),
                color = ExtendedColors.instance.extraColor05,
                fontSize = FontSizes.instance.fontSize12,
                fontFamily = AppFonts.regular,
            )
            // The callback is passed straight through, so each click reports the chip's code
            // unchanged.
            TextChipGroup(
                textList = languageMap,
                selected = selected,
                onSelectionChanged = onLanguageSelected,
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TextChipGroup(
    textList: List<Pair<String, String>>,
    selected: String?,
    onSelectionChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    FlowRow(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(GapSizes.instance.size16),
        horizontalArrangement = Arrangement.spacedBy(GapSizes.instance.size16),
    ) {
        // Keying by code ties each chip's composition state to its code, so reordering the list
        // moves that state with the chip.
        textList.forEach { item ->
            key(item.first) {
                // Clicking an already selected chip reports its code again, and nothing here
                // clears a selection. Two pairs sharing a code both show as selected.
                FilterChip(
                    modifier = Modifier,
                    selected = (item.first == selected),
                    onClick = { onSelectionChanged(item.first) },
                    border =
                        BorderStroke(
                            width = DividerSizes.instance.size1,
                            color = ExtendedColors.instance.extraColor17,
                        ),
                    colors =
                        ChipDefaults.filterChipColors(
                            backgroundColor = Color.White,
                            selectedBackgroundColor = ExtendedColors.instance.extraColor18,
                        ),
                    leadingIcon = null,
                ) {
                    // Example: pairs ("en","English") and ("hi","Hindi") with selected "hi" give a
                    // Hindi chip with white bold text on extraColor18, and an English chip with
                    // regular extraColor08 text on white.
                    Text(
                        text = item.second,
                        color = if (item.first == selected) Color.White else ExtendedColors.instance.extraColor08,
                        fontSize = FontSizes.instance.fontSize12,
                        fontFamily = if (item.first == selected) AppFonts.bold else AppFonts.regular,
                    )
                }
            }
        }
    }
}
