/*
 * Shows a card with a fixed icon-and-title header above one chip per medical condition, and
 * reports chip taps back to the caller. The caller owns all condition state: each chip reads its
 * condition's isSelected and isEnabled flags, and nothing here changes them. A tap only passes the
 * tapped condition to onMedicalConditionClick, so the caller must supply an updated list before a
 * chip's appearance can change.
 */
package com.obvivio.returninguser.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import medical.MedicalCondition
import theme.AppColors
import app.theme3.AppFonts
import n50.AppTypography
import n50.ElevationTokens
import n50.Spacing
import l50.HorizontalSpacer
import com.obvivio.base_compose.VerticalSpacer
import vi0.FaDataGroup
import vi0.StatusModels

/**
 * MedicalConditionComponent is a reusable composable that displays medical conditions in a card layout.
 * The header row (icon + label) is vertically centered, followed by the medical conditions as chips.
 *
 * @param medicalConditions The list of medical conditions to display.
 * @param onMedicalConditionClick The callback to be invoked when a medical condition is clicked.
 * @param modifier The modifier to be applied to the component.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MedicalConditionComponent(
    medicalConditions: List<MedicalCondition>,
    onMedicalConditionClick: (MedicalCondition) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Every padding and gap in the card comes from this one Spacing object, so changing its values
    // restyles the whole layout together.
    val spacing = Spacing
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        elevation = ElevationTokens.cardElevation(),
        content = {
            Column(
                modifier = Modifier.padding(spacing.contentPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Header: icon + label (vertical center)
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The same string resource serves as both the icon's content description and
                    // the visible header label. The icon is fixed at 20dp.
                    Icon(
                        painter = painterResource(id = StatusModels.medicalConditionIcon),
                        contentDescription = stringResource(id = FaDataGroup.medicalConditionTitle),
                        modifier = Modifier.size(20.dp)
                    )
                    // iconSpacing sets only the gap between icon and label. Chip gaps use
                    // itemSpacing instead.
                    HorizontalSpacer(spacing.iconSpacing())
                    // weight(1f) gives the label all row width left after the 20dp icon and the
                    // spacer.
                    Text(
                        text = stringResource(id = FaDataGroup.medicalConditionTitle),
                        modifier = Modifier.weight(1f),
                        color = AppColors.labelColor(),
                        fontSize = AppTypography.labelFontSize(),
                        fontFamily = AppFonts.labelFontFamily(),
                    )
                }


                // itemSpacing sets this header-to-chips gap and also the horizontal gap between
                // chips, so changing it moves both.
                VerticalSpacer(spacing.itemSpacing())
                // Medical condition chips in a flow row for wrapping
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(spacing.itemSpacing()),
                    verticalArrangement = Arrangement.Top,
                    maxItemsInEachRow = Int.MAX_VALUE,
                ) {
                    // Chips appear in list order. Because maxItemsInEachRow is Int.MAX_VALUE, rows
                    // wrap only when width runs out. An empty list still draws the card and header
                    // with no chips. The key includes isSelected, so toggling selection discards
                    // that chip's composed state and creates it anew instead of reusing it.
                    medicalConditions.forEach { medicalCondition ->
                        key(medicalCondition.id, medicalCondition.isSelected) {
                            // The click lambda captures the condition object from this
                            // composition, so the callback receives that same instance, with the
                            // flags it had when drawn.
                            ReturningUserChip(
                                text = medicalCondition.name,
                                selected = medicalCondition.isSelected,
                                onClick = {
                                    onMedicalConditionClick(medicalCondition)
                                },
                                enabled = medicalCondition.isEnabled
                            )
                        }
                    }
                }
            }
        })
}
