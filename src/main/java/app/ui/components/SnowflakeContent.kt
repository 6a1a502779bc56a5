/*
 * Fills the available space with an empty Spacer whose only visible output is the snowflakeEffect
 * modifier, drawn in a fixed ARGB color.
 */
package app.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.obvivio.base_compose.components.snowflakeEffect

@Composable
internal fun SnowflakeContent(
    modifier: Modifier = Modifier,
) {
    Spacer(
        modifier = modifier
            .fillMaxSize()
            .snowflakeEffect(color = Color(0xFFE6F9FF)),
    )
}
