package com.obvivio.base_compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.obvivio.common_theme.ThemeUtils
import app.theme4.Material3BaseBlackTheme
import app.theme4.Material3BaseTheme

class TestM3ComposeActivity : BaseComposeActivity() {

  override val optInForEdgeToEdge: Boolean
    get() = true

  @Composable
  override fun Content() {
    // Dark mode starts on only when the system is dark and the app setting allows it.
    val useDarkTheme = isSystemInDarkTheme() && ThemeUtils.isDarkThemeEnabled(this)
    // Keyed on useDarkTheme, so a system or setting change discards the manual toggle and restarts
    // from the new value.
    var isDarkTheme by remember(useDarkTheme) { mutableStateOf(useDarkTheme) }
    var themeOption by remember { mutableStateOf(ThemeOption.NORMAL) }

    val content = @Composable {
      showMaterial3ComponentsSample(
          isDarkTheme = isDarkTheme,
          selectedTheme = themeOption,
          onSwitchTheme = { isDarkTheme = !isDarkTheme },
          onSelectTheme = { themeOption = it }
      )
    }

    // Both Material3 themes wrap the same content, so changing themeOption only swaps the palette.
    when (themeOption) {
      ThemeOption.NORMAL -> Material3BaseTheme(isDarkTheme, content = content)
      ThemeOption.BLACK -> Material3BaseBlackTheme(isDarkTheme, content = content)
    }
  }
}
