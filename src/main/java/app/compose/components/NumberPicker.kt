/*
 * Turns ListItemPicker into an integer picker. The range is copied to a list on each composition
 * and passed to ListItemPicker along with the current value, the change callback, the formatter
 * and the styling.
 */
package app.compose.components

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.obvivio.common_compose.components.ListItemPicker

@Composable
fun NumberPicker(
    modifier: Modifier = Modifier,
    format: (Int) -> String = { it.toString() },
    value: Int,
    onValueChange: (Int) -> Unit,
    color: Color = MaterialTheme.colors.primary,
    range: Iterable<Int>,
    textStyle: TextStyle = LocalTextStyle.current,
    itemWidth: Dp = 20.dp,
) {
    // The arguments are positional, so their order must match ListItemPicker's parameter list, not
    // the order of NumberPicker's own parameters.
    ListItemPicker(
        range.toList(),
        value,
        onValueChange,
        modifier,
        format,
        color,
        textStyle,
        itemWidth,
    )
}
