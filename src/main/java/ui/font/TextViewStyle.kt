/*
 * Lets a TextView be styled by passing itself to textStyle.a().
 */
package ui.font

import android.widget.TextView
import io.getstream.chat.android.ui.font.TextStyle

internal fun TextView.applyToTextView(textStyle: TextStyle) = textStyle.a(this)
