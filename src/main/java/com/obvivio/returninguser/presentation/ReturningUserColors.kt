package com.obvivio.returninguser.presentation

import androidx.compose.ui.graphics.Color

/**
 * Color palette for the returning user screen.
 */
object ReturningUserColors {
    /**
     * Opaque ARGB values; the leading FF in each means full alpha.
     */
    val accentColor = Color(0xFF1C6959)
    val backgroundColor = Color(0xFF848484)
    val textColor = Color(0xFF00796B)
}
