/*
 * Draws a language picker: the page title from the preference config, then a wrapping row of
 * filter chips with one chip per language pair. No selection state is kept here. The caller passes
 * in the selected key, gets the tapped key back through the callback, and must recompose with the
 * new value before the highlight moves. In each pair, the first element is the key that is matched
 * and reported, and the second is the visible label.
 */
package com.obvivio.basic.returning_user_revamp.presentation.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.defaultMinSize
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
import userpreference.UserPreferenceData
import theme.AppColors
import theme.boldFontFamily
import theme.regularFontFamily
import n50.AppTypography
import tokens.ChipBorderTokens
import n50.SizeTokens
import n50.Spacing

/**
 * The modifier applies only to the outer column, and the chip group always gets its own default
 * modifier.
 */
@Composable
fun LanguageSelectionComponent(
    languageMap: List<Pair<String, String>>,
    configData: UserPreferenceData.Page,
    onLanguageSelected: (String) -> Unit,
    selectedLanguage: String?,
    modifier: Modifier = Modifier
) {
    // Fills the available width and stays at least SizeTokens.minHeight tall, even when the
    // language list is empty.
    Column(
        modifier = modifier
            .padding(top = Spacing.small)
            .fillMaxWidth()
            .defaultMinSize(minHeight = SizeTokens.minHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        // weight(1f) gives this column the height left over in the outer column, and it centres
        // the title and chips horizontally.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = configData.title,
                modifier = Modifier.padding(Spacing.medium),
                color = AppColors.titleText,
                fontSize = AppTypography.body,
                fontFamily = regularFontFamily
            )
            // The pairs and selection pass through unchanged, so a null selectedLanguage leaves
            // every chip unselected.
            TextChipGroup(
                languageMap,
                selectedLanguage,
                onLanguageSelected
            )
        }
    }
}

/**
 * Stateless chip group: a chip is highlighted only when its key equals selectedValue, and a click
 * reports that key without changing anything locally.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterialApi::class)
@Composable
fun TextChipGroup(
    textList: List<Pair<String, String>>,
    selectedValue: String?,
    onSelectionChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Chips wrap onto a new line when the width runs out, with Spacing.small between neighbouring
    // chips.
    FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(Spacing.small),
        horizontalArrangement = Arrangement.spacedBy(Spacing.small),
        verticalArrangement = Arrangement.Top,
    ) {
        // key(first) ties each chip's composition to its language key, so reordering the list
        // keeps each chip's state with the right item.
        textList.forEach { textItem ->
            key(textItem.first) {
                // Keys are compared, not labels. For example, selectedValue "en" highlights the
                // chip for ("en", label), and pairs that share a key are all highlighted together.
                val isSelected = textItem.first == selectedValue
                // Clicking a chip that is already selected still calls the callback with the same
                // key, because nothing here deselects.
                FilterChip(
                    onClick = { onSelectionChanged(textItem.first) },
                    selected = isSelected,
                    border = BorderStroke(
                        width = ChipBorderTokens.width,
                        color = AppColors.border
                    ),
                    colors = ChipDefaults.filterChipColors(
                        backgroundColor = Color.White,
                        selectedBackgroundColor = AppColors.chipSelectedBackground
                    )
                ) {
                    // A selected chip shows its label in bold white on the selected background,
                    // and other chips use the secondary text colour in regular weight.
                    Text(
                        text = textItem.second,
                        color = if (isSelected) Color.White else {
                            AppColors.secondaryText
                        },
                        fontFamily = if (isSelected) boldFontFamily else regularFontFamily,
                        fontSize = AppTypography.body,
                    )
                }
            }
        }
    }
}
