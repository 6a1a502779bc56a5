/*
 * Shows a picker for medical conditions: a title taken from the config, a full-width chip for
 * having no condition, a divider, then a wrapping row with one chip per item. All selection state
 * belongs to the caller. The component only reads selectedItems and noConditionSelected and
 * reports taps through its callbacks, so nothing changes on screen until the caller passes new
 * values. Both kinds of chip are drawn by the private TextFilterChip, which hands its own label
 * back on click.
 */
package app.language.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import returninguser.ReturningUserConfigUIModel as ReturningUserConfig
import ui.sizes.DividerSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes

/**
 * The two selection inputs are independent, and the component never clears one when the other is
 * set.
 */
@Composable
fun MedicalConditionChipGroupComponent(
    items: List<String>,
    selectedItems: List<String>,
    onChipSelected: (String) -> Unit,
    config: ReturningUserConfig.TabSection,
    onNoMedicalConditionClicked: () -> Unit,
    noConditionSelected: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(GapSizes.instance.size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title text comes straight from config.bottomSheetTitle with no fallback.
        Text(
            text = config.bottomSheetTitle,
            modifier = Modifier.padding(GapSizes.instance.size8),
            color = ExtendedColors.instance.extraColor05,
            fontSize = FontSizes.instance.fontSize12,
            fontFamily = AppFonts.regular()
        )

        Box(
            modifier = Modifier
                .padding(
                    horizontal = GapSizes.instance.size16,
                    vertical = GapSizes.instance.size16
                )
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The "no medical condition" chip ignores its label and only notifies the caller
            TextFilterChip(
                label = stringResource(R.string.noMedicalCondition),
                selected = noConditionSelected,
                onChipSelected = { onNoMedicalConditionClicked.invoke() },
                modifier = Modifier.fillMaxWidth()
            )
        }
        Divider()
        // FlowRow moves chips onto a new line when the width runs out, keeping size8 gaps between
        // chips on a line.
        FlowRow(
            modifier = Modifier
                .padding(GapSizes.instance.size16)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(GapSizes.instance.size8),
        ) {
            // key(item) ties each chip's composition to its label rather than its position, so
            // reordering items keeps each chip's state with its label.
            items.forEach { item ->
                key(item) {
                    // Selection is matched by label. With items ["Asthma", "Diabetes"] and
                    // selectedItems ["Diabetes"], only the second chip is selected, and tapping
                    // the first calls onChipSelected("Asthma"). Duplicate labels therefore always
                    // show the same state.
                    TextFilterChip(
                        label = item,
                        selected = selectedItems.contains(item),
                        onChipSelected = onChipSelected
                    )
                }
            }
        }
    }
}

/**
 * FilterChip is an experimental Material API, so the opt-in is required to call it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun TextFilterChip(
    label: String,
    selected: Boolean,
    onChipSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Selected chips get an extraColor18 background with white bold text. Unselected ones get a
    // white background with regular text in extraColor08.
    FilterChip(
        selected = selected,
        onClick = { onChipSelected.invoke(label) },
        modifier = modifier,
        border = BorderStroke(
            DividerSizes.instance.size1,
            ExtendedColors.instance.extraColor14
        ),
        colors = ChipDefaults.filterChipColors(
            backgroundColor = Color.White,
            selectedBackgroundColor = ExtendedColors.instance.extraColor18,
        ),
        content = {
            Text(
                text = label,
                modifier = modifier,
                color = if (selected) Color.White else ExtendedColors.instance.extraColor08,
                fontFamily = if (selected) AppFonts.bold() else AppFonts.regular(),
                textAlign = TextAlign.Center
            )
        }
    )
}
