/*
 * Returns fixed colour ints, parsed from hex strings on every call.
 */
package app.ui.util

import android.graphics.Color
import androidx.annotation.ColorInt

@ColorInt
fun getBrandBlueColor(): Int {
    return Color.parseColor("#005FFF")
}

@ColorInt
fun getAccentGreenColor(): Int {
    return Color.parseColor("#20E070")
}
