/*
 * Renders a preference page with its title, one full-width "none of these" chip, a divider, and a
 * wrapping row with one selectable chip for each of the given items. The caller owns all selection
 * state: it passes selectedItems and isNoneSelected in, and receives taps through onChipSelected,
 * which gets the tapped chip's label, and onNoMedicalConditionClicked. Nothing here changes
 * selection itself. Both kinds of chip go through the private TextFilterChip, which reports its
 * label on click and picks colours and font from the selected flag.
 */
package com.obvivio.basic.returning_user_revamp.presentation.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ChipDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import theme.AppColors
import app.theme3.AppFonts

import ly.UserPreferenceData

import n50.AppTypography
import n50.ChipBorderTokens
import n50.Spacing

import com.obvivio.basic.R

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MedicalConditionChipGroupComponent(
    items: List<String>,
    selectedItems: List<String>,
    onChipSelected: (String) -> Unit,
    config: UserPreferenceData.Page,
    onNoMedicalConditionClicked: () -> Unit,
    isNoneSelected: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = modifier.padding(Spacing.medium())
    ) {
        Text(
            text = config.title,
            modifier = Modifier.padding(Spacing.small()),
            color = AppColors.primaryText(),
            fontFamily = AppFonts.regular(),
            fontSize = AppTypography.heading()
        )
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .padding(vertical = Spacing.medium(), horizontal = Spacing.medium())
                .fillMaxWidth()
        ) {
            // The label that TextFilterChip reports is dropped here, so this chip's tap reaches
            // the caller as a plain callback with no argument.
            TextFilterChip(
                label = stringResource(id = R.string.noneOfTheseLabel),
                selected = isNoneSelected,
                onSelected = { onNoMedicalConditionClicked() },
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
        Divider()
        // Setting maxItemsInEachRow to Int.MAX_VALUE puts no count limit on a row, so chips wrap
        // to a new line only when the width runs out.
        FlowRow(
            modifier = Modifier
                .padding(Spacing.medium())
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Spacing.small()),
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = Int.MAX_VALUE
        ) {
            items.forEach { item ->
                key(item) { // Use key from Compose
                    TextFilterChip(
                        label = item,
                        selected = selectedItems.contains(item),
                        onSelected = onChipSelected
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun TextFilterChip(
    label: String,
    selected: Boolean,
    onSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    FilterChip(
        border = BorderStroke(ChipBorderTokens.width(), AppColors.chipBorder()),
        selected = selected,
        onClick = { onSelected(label) },
        colors = ChipDefaults.filterChipColors(
            backgroundColor = Color.White,
            selectedBackgroundColor = AppColors.selectedChipBackground()
        ),
        modifier = modifier
    ) {
        // The Text gets the same modifier as the chip, so for the full-width chip the text also
        // fills the width, and TextAlign.Center then centres it.
        Text(
            text = label,
            color = if (selected) Color.White else AppColors.unselectedText(),
            modifier = modifier,
            fontFamily = if (selected) AppFonts.medium() else AppFonts.regular(),
            textAlign = TextAlign.Center
        )
    }
}
