/*
 * Renders a weight chooser with two scroll pickers, one for the whole part and one for a single
 * decimal digit, and a kg/lb tab switch below, under a title taken from the page config. The
 * composable keeps no state of its own. The current value comes in as selectedWeight, and every
 * pick goes out through onWeightSelected as a full pair, so the caller must pass the new pair back
 * for the pickers to move. The unit tab reports only an index, and this code does not convert
 * weightRange or the value between units.
 */
package com.obvivio.basic.returning_user_revamp.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.obvivio.base_compose.components.tab.welraTo
import com.obvivio.common_compose.components.NumberPicker
import com.obvivio.profile_units.WeightUnit

import shape.LabelShape

import theme.AppColors
import app.theme3.AppFonts

import preference.UserPreferenceData

import n50.AppDimens2
import n50.AppTypography
import dimens.PickerDimens
import n50.SizeTokens
import n50.Spacing

import units.R

/**
 * selectedWeight is a pair of (whole part, tenth digit), so (72, 5) shows as 72 and 5 on either
 * side of the dot.
 */
@Composable
fun WeightSelectionComponent(
    configData: UserPreferenceData.Page,
    weightUnit: WeightUnit,
    weightRange: List<Int>,
    selectedWeight: Pair<Int, Int>,
    onWeightSelected: (Pair<Int, Int>) -> Unit,
    onWeightUnitSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(top = Spacing.verticalSpacing()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = configData.title,
            modifier = Modifier.padding(Spacing.allSpacing()),
            color = AppColors.primaryText,
            fontSize = AppTypography.bodyFontSize,
            fontFamily = AppFonts.primary
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Spacing.verticalSpacing()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This is a rotated label shape that frames the pickers on the left side, and it is
            // mirrored by the box rotated -90 at the end of the row.
            Box(
                modifier = Modifier
                    .rotate(90f)
                    .size(AppDimens2.rotatedBoxSize)
                    .clip(LabelShape())
                    .background(AppColors.accent)
            )

            // Both pickers share one style, so the whole part and the decimal digit render with
            // the same color, size and spacing.
            val style = TextStyle(
                color = AppColors.accent,
                fontSize = AppTypography.Palette.textSize,
                fontFamily = AppFonts.primary,
                letterSpacing = 4.sp,
                textAlign = TextAlign.Center
            )
            // Whole part of the weight
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The new whole value is paired with the decimal digit from the current
                // composition. With (72, 5), picking 73 reports (73, 5) and leaves the digit
                // unchanged.
                NumberPicker(
                    range = weightRange,
                    value = selectedWeight.first,
                    textStyle = style,
                    dividersColor = Color.Transparent,
                    onselect = {
                        onWeightSelected(Pair(it, selectedWeight.second))
                    },
                    dividerSize = Spacing.pickerDivider()
                )
            }

            // This small circle sits between the two pickers as the decimal point. Because each
            // picker box has weight 1f, the two boxes split the remaining row width evenly. The
            // End and Start alignments pull the digits in against this dot.
            Box(
                modifier = Modifier
                    .size(AppDimens2.indicatorSize)
                    .clip(CircleShape)
                    .background(AppColors.accent)
            )

            // Single decimal digit of the weight
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                // The range is fixed at 0..9 because only one decimal place is offered. Picking 8
                // while the value is (72, 5) reports (72, 8).
                NumberPicker(
                    range = 0..9,
                    value = selectedWeight.second,
                    textStyle = style,
                    dividersColor = Color.Transparent,
                    onselect = {
                        onWeightSelected(Pair(selectedWeight.first, it))
                    },
                    dividerSize = Spacing.pickerDivider()
                )
            }

            Box(
                modifier = Modifier
                    .rotate(-90f)
                    .size(AppDimens2.rotatedBoxSize)
                    .clip(LabelShape())
                    .background(AppColors.accent)
            )
        }

        // The labels are listed in the same order as the index mapping: KG maps to 0 and any other
        // unit maps to 1. The tapped index goes straight to onWeightUnitSelected, so reordering
        // this list would swap the meaning of the indices the caller receives.
        welraTo(
            modifier = Modifier
                .width(PickerDimens.width)
                .height(SizeTokens.tabHeight),
            selectedUnit = if (weightUnit == WeightUnit.KG) 0 else 1,
            units = listOf(stringResource(R.string.kg), stringResource(R.string.lb)),
            onTabSelected = onWeightUnitSelected
        )
    }
}
