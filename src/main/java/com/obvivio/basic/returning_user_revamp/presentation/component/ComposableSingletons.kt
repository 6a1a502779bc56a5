/*
 * Holds one shared tab-indicator lambda that draws the Material tab row indicator in transparent
 * colour, so the selected tab shows no underline.
 */
package com.obvivio.basic.returning_user_revamp.presentation.component

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object ComposableSingletons {
  object UserPreferenceTabLayoutKt {
    val tabIndicatorLambda: @Composable (List<TabPosition>) -> Unit = {
      TabRowDefaults.Indicator(color = Color.Transparent)
    }
  }
}
