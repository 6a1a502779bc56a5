/*
 * Hosts the material components sample under a theme chosen at runtime. Dark mode starts on only
 * when the system is dark and ThemeUtils also reports dark mode enabled. The sample's callbacks
 * then flip dark mode or pick a ThemeOption, and the same content lambda is wrapped in
 * BaseBlackTheme or BaseTheme to match.
 */
package com.obvivio.base_compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.obvivio.common_theme.ThemeUtils
import app.theme4.BaseBlackTheme
import com.obvivio.base_compose.ui.theme.BaseTheme

class TestComposeActivity : BaseComposeActivity() {

  override val optInForEdgeToEdge: Boolean
    get() = true

  @Composable
  override fun Content() {
    val useDarkTheme = isSystemInDarkTheme() && ThemeUtils.isDarkModeEnabled(this)
    // Keyed on useDarkTheme, so a change in the system or app dark setting discards a manual
    // toggle and starts again from the derived value.
    var isDarkTheme by remember(useDarkTheme) { mutableStateOf(useDarkTheme) }
    var themeOption by remember { mutableStateOf(ThemeOption.NORMAL) }

    val content = @Composable {
      showMaterialComponentsSample(
          isDarkTheme = isDarkTheme,
          selectedTheme = themeOption,
          onSwitchTheme = { isDarkTheme = !isDarkTheme },
          onSelectTheme = { themeOption = it }
      )
    }

    when (themeOption) {
      ThemeOption.BLACK -> BaseBlackTheme(isDarkTheme, content = content)
      ThemeOption.NORMAL -> BaseTheme(isDarkTheme, content = content)
    }
  }
}
