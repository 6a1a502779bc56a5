package com.obvivio.base.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Edit text drawn inside a thin rounded border. A background set in the layout replaces the
 * border.
 */
class BorderedEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        if (attrs?.getAttributeValue(ANDROID_NS, "background") == null) {
            val density = resources.displayMetrics.density
            background = GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                setStroke((1 * density).toInt().coerceAtLeast(1), BORDER_COLOR)
                cornerRadius = 8 * density
            }
        }
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
        val BORDER_COLOR = Color.parseColor("#D0D0D0")
    }
}
