/*
 * A two-option pill switch between kilograms and pounds. The caller holds the current unit and
 * gets each choice through `onUnitChange`; the switch keeps no state of its own. Each option is
 * drawn by `Label`. The selected option shows its own background and does nothing on tap. The
 * other option is clickable and reports its unit.
 */
package com.obvivio.base_compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.profile_units.WeightUnit
import ui.sizes.FontSizes
import ui.sizes.GapSizes

@Composable
fun WeightUnitSwitch(
    unit: WeightUnit,
    onUnitChange: (WeightUnit) -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.DarkGray,
    labelBackgroundColor: Color = Color.Black,
    selectedTextColor: Color = Color.White,
    unselectedTextColor: Color = Color.Black,
    shape: Shape = CircleShape,
) {
    Box {
        Row(
            modifier =
                modifier
                    .clip(shape)
                    .background(backgroundColor, shape),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Label(
                selected = unit == WeightUnit.KG,
                text = WeightUnit.KG.displayName,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                backgroundColor = labelBackgroundColor,
                shape = shape,
            ) {
                onUnitChange(WeightUnit.KG)
            }
            Label(
                selected = unit == WeightUnit.POUNDS,
                text = WeightUnit.POUNDS.displayName,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                backgroundColor = labelBackgroundColor,
                shape = shape,
            ) {
                onUnitChange(WeightUnit.POUNDS)
            }
        }
    }
}

/**
 * Keeps short unit names wide enough to read as a pill rather than a tight blob.
 */
private val labelMinWidth = 40.dp

@Composable
private fun Label(
    selected: Boolean,
    text: String,
    selectedTextColor: Color,
    unselectedTextColor: Color,
    backgroundColor: Color,
    shape: Shape,
    onClick: () -> Unit,
) {
    // The selected label shows a background, the other one is clickable instead
    val modifier =
        if (selected) {
            Modifier
                .widthIn(min = labelMinWidth)
                .clip(shape)
                .background(backgroundColor, shape)
                .padding(GapSizes.size8)
        } else {
            // The clip sits before `clickable`, so the touch ripple stays inside the shape. The
            // padding comes after it, so the padded area can be tapped too.
            Modifier
                .widthIn(min = labelMinWidth)
                .clip(shape)
                .clickable(onClick = onClick)
                .padding(GapSizes.size8)
        }
    Text(
        text = text,
        modifier = modifier,
        color = if (selected) selectedTextColor else unselectedTextColor,
        fontSize = FontSizes.fontSize14,
        textAlign = TextAlign.Center,
    )
}
