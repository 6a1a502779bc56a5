/*
 * Defines two fixed Compose colors, an accent and a background, as shared constants.
 */
package com.obvivio.escalation.ui

import androidx.compose.ui.graphics.Color

object EscalationColors {
    val accentColor = Color(0xFF00796B)
    val backgroundColor = Color(0xFF9B4959)
}
