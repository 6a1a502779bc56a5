package medicine

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/*
 * The medicine cards (MedicineCard, SymptomComposables) read the brew theme's tokens as calls
 * (`BrewTheme.colors.textPrimary()`, `BrewTheme.typography.body()`): each call is the token itself.
 */
internal operator fun Color.invoke(): Color = this

internal operator fun TextStyle.invoke(): TextStyle = this

internal operator fun FontWeight.invoke(): FontWeight = this
