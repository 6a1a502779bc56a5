package com.obvivio.brew

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import com.obvivio.brew.BrewTheme as AppTheme

/** Snackbar appearance defaults derived from [AppTheme] tokens. */
public object SnackbarDefaults {

    /** Default snackbar container fill. */
    public val backgroundColor: Color
        /**
         * Primary at 80% alpha is composited over surface, so the fill is always opaque and shifts
         * with surface as well as primary.
         */
        @Composable
        get() = AppTheme.colors.primary.copy(alpha = 0.8f).compositeOver(
            AppTheme.colors.surface
        )

    /** Default primary action color: text color laid over primary in light themes, plain text color otherwise. */
    public val primaryActionColor: Color
        @Composable
        get() {
            val colors = AppTheme.colors
            return if (colors.isLight) {
                val primary = colors.primary
                // With alpha forced to 1, compositeOver returns textPrimary fully opaque, and
                // primary does not show through.
                colors.textPrimary.copy(alpha = 1f).compositeOver(primary)
            } else {
                colors.textPrimary
            }
        }
}
