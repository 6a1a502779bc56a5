/*
 * Contract for turning a TextStyle into a Typeface and applying it, with a fallback, to a
 * TextView.
 */
package ui.font

import android.graphics.Typeface
import android.widget.TextView
import io.getstream.chat.android.ui.font.TextStyle

interface TypefaceResolver {
    fun resolveTypeface(textStyle: TextStyle): Typeface?
    fun applyStyle(textStyle: TextStyle, textView: TextView, defaultTypeface: Typeface)
}
