/*
 * Supplies a shared tab indicator that draws the default Material indicator in a transparent
 * colour, so tabs show no underline.
 */
package app.language.component

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object TabLayoutSingletons {
    val indicator: @Composable (List<TabPosition>) -> Unit = {
        TabRowDefaults.Indicator(
            color = Color.Transparent
        )
    }
}
