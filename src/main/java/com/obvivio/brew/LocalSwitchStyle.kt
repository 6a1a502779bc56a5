/*
 * Supplies the switch style through composition, falling back to a default SwitchStyle() where
 * none is provided.
 */
package com.obvivio.brew

import androidx.compose.runtime.staticCompositionLocalOf

val LocalSwitchStyle = staticCompositionLocalOf { SwitchStyle() }
