package com.obvivio.base_compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.obvivio.profile_units.WeightUnit

/**
 * The kg/lb switch of a weight card: one segment a unit, the selected one on [selectedColor];
 * tapping the other unit calls [onWeightUnitChange] with it (the returning-user weight goal card
 * changes its rulers to that unit).
 */
@Composable
fun WeightUnitToggle(
    weightUnit: WeightUnit,
    onWeightUnitChange: (WeightUnit) -> Unit,
    modifier: Modifier = Modifier,
    selectedColor: Color = Color.White,
) {
    Row(modifier = modifier.clip(RoundedCornerShape(50))) {
        WeightUnit.entries.forEach { unit ->
            Text(
                text = unit.displayName,
                modifier = Modifier
                    .background(if (unit == weightUnit) selectedColor else Color.Transparent)
                    .clickable(enabled = unit != weightUnit) { onWeightUnitChange(unit) }
                    .padding(horizontal = 12.dp, vertical = 4.dp),
            )
        }
    }
}
