/*
 * Adapts integer input onto ListItemPicker by turning the range into a list and passing it along
 * with the value, callback, formatter, color, style and item size.
 */
package com.obvivio.common_compose.components

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun NumberPicker(
    modifier: Modifier = Modifier,
    format: (Int) -> String = { it.toString() },
    value: Int,
    onValueChange: (Int) -> Unit,
    color: Color = MaterialTheme.colors.primary,
    range: Iterable<Int>,
    style: TextStyle = LocalTextStyle.current,
    itemSize: Dp = 20.dp
) {
    // The arguments are passed by position, so their order here has to match ListItemPicker's
    // parameter order.
    ListItemPicker(
        range.toList(),
        value,
        onValueChange,
        modifier,
        format,
        color,
        style,
        itemSize
    )
}
