/*
 * Fills the space it is given with a snowflake background pattern drawn in one fixed colour.
 */
package com.obvivio.new_gen.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.obvivio.base_compose.components.snowflakeBackground

@Composable
fun SnowflakeContent(
    modifier: Modifier = Modifier
) {
    // A Spacer has no content of its own, so only the snowflake background modifier is drawn.
    Spacer(
        modifier = modifier
            .fillMaxSize()
            .snowflakeBackground(
                color = Color(0xFFE6F9FF)
            )
    )
}
