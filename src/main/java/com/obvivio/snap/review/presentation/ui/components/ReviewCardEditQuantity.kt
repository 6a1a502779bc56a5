/*
 * Shows two side-by-side dropdown fields for one review card: one picks a quantity and the other a
 * measurement type. Each dropdown keeps its own remembered expanded flag. Tapping the box toggles
 * the flag, and a dismiss or a picked item clears it. A picked item is only reported up through
 * its callback; the field keeps showing the default the caller passes in, so the text changes only
 * when the caller recomposes with a new default. Both dropdowns share one bordered box wrapper,
 * one read-only field and one menu item style.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.obvivio.base.AppLogger
import colors.FieldColors
import app.theme.tokens.FieldSizes
import app.review.edit.ReviewableLogs
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.SpacingSizes
import app.theme3.AppFonts

/**
 * Public entry point: the row is at least one field height tall, top-aligns its children and puts
 * a fixed gap between the two dropdowns.
 */
@Composable
fun ReviewCardEditQuantity(
    defaultQuantity: ReviewableLogs.Quantity,
    defaultMeasurementType: ReviewableLogs.MeasurementType,
    quantities: List<ReviewableLogs.Quantity>,
    measurements: List<ReviewableLogs.MeasurementType>,
    onQuantityChange: (ReviewableLogs.Quantity) -> Unit,
    onMeasurementChange: (ReviewableLogs.MeasurementType) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.heightIn(min = FieldSizes.instance.fieldHeight),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(GapSizes.instance.size16)
    ) {
        // The weights split the width left after the gap 0.4 to 0.6. For example, with 200dp left,
        // quantity gets 80dp and measurement gets 120dp.
        EditQuantityDropDown(
            defaultQuantity = defaultQuantity,
            quantities = quantities,
            onQuantityChange = onQuantityChange,
            modifier = Modifier.weight(0.4F)
        )
        EditMeasurementDropDown(
            defaultMeasurementType = defaultMeasurementType,
            measurements = measurements,
            onMeasurementChange = onMeasurementChange,
            modifier = Modifier.weight(0.6F)
        )
    }
}

@Composable
private fun EditQuantityDropDown(
    defaultQuantity: ReviewableLogs.Quantity,
    quantities: List<ReviewableLogs.Quantity>,
    onQuantityChange: (ReviewableLogs.Quantity) -> Unit,
    modifier: Modifier = Modifier
) {
    // Local to this dropdown and kept across recompositions by remember; it starts closed each
    // time the composable enters composition.
    var expanded: Boolean by remember { mutableStateOf(false) }
    // The handler logs both the current flag and the requested value, then flips the current flag;
    // the requested value `it` is not used to set the state.
    EditQuantityExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = {
            AppLogger.debug(
                "snap_tag",
                "EditQuantityDropDown.onExpandedChange.expanded=$expanded"
            )
            AppLogger.debug("snap_tag", "EditQuantityDropDown.onExpandedChange.it=$it")
            expanded = !expanded
        },
        modifier = modifier
    ) {
        // Shows the caller's default rather than the last picked item.
        EditQuantityTextField(defaultQuantity.displayName)
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // One item per list entry, in list order. An empty list opens an empty menu. Picking
            // an item calls the callback first and then closes the menu.
            quantities.forEach { quantity ->
                EditQuantityDropdownMenuItem(
                    text = quantity.displayName,
                    onClick = {
                        onQuantityChange(quantity)
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * Same toggle and close flow as the quantity dropdown, without logging, and it labels values with
 * their name property instead of displayName.
 */
@Composable
private fun EditMeasurementDropDown(
    defaultMeasurementType: ReviewableLogs.MeasurementType,
    measurements: List<ReviewableLogs.MeasurementType>,
    onMeasurementChange: (ReviewableLogs.MeasurementType) -> Unit,
    modifier: Modifier = Modifier
) {
    var expanded: Boolean by remember { mutableStateOf(value = false) }
    EditQuantityExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
        modifier = modifier
    ) {
        // The caller must pass a new defaultMeasurementType for this text to follow a pick.
        EditQuantityTextField(defaultMeasurementType.name)
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            measurements.forEach { measurement ->
                EditQuantityDropdownMenuItem(
                    text = measurement.name,
                    onClick = {
                        onMeasurementChange(measurement)
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * Opting in is required because ExposedDropdownMenuBox is experimental Material API; both
 * dropdowns go through this wrapper so they look the same.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
private fun EditQuantityExposedDropdownMenuBox(
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (ExposedDropdownMenuBoxScope.() -> Unit)
) {
    // The clip comes before the border and both use the same rounded shape, so the content corners
    // match the outline. The fixed height equals the row's minimum height.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = onExpandedChange,
        modifier = modifier
            .clip(RoundedCornerShape(SpacingSizes.instance.size8))
            .border(
                BorderStroke(1.dp, FieldColors.instance.borderColor),
                RoundedCornerShape(SpacingSizes.instance.size8)
            )
            .height(FieldSizes.instance.fieldHeight),
        content = content
    )
}

/**
 * The decoration box fills the width, pins the field to the shared field height, pads the text and
 * centers it vertically.
 */
@Composable
private fun EditQuantityTextField(
    text: String,
    modifier: Modifier = Modifier
) {
    // Read-only: the value only changes through the dropdown menu
    BasicTextField(
        value = text,
        onValueChange = {},
        readOnly = true,
        textStyle = TextStyle(
            color = MaterialTheme.colors.primary,
            fontSize = FontSizes.instance.fontSize14,
            fontFamily = AppFonts.fontFamily
        ),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(FieldSizes.instance.fieldHeight)
                    .padding(horizontal = SpacingSizes.instance.size14, vertical = SpacingSizes.instance.size12),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A decoration box must call innerTextField exactly once, or the text is not
                // drawn.
                innerTextField()
            }
        }
    )
}

@Composable
private fun EditQuantityDropdownMenuItem(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The item text uses the same color, size and font as the field, so the chosen value and its
    // options look alike.
    DropdownMenuItem(
        onClick = onClick,
        modifier = modifier
    ) {
        Text(
            text = text,
            color = MaterialTheme.colors.primary,
            fontSize = FontSizes.instance.fontSize14,
            fontFamily = AppFonts.fontFamily
        )
    }
}
