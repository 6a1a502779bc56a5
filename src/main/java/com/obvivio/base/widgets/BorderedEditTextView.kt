package com.obvivio.base.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.obvivio.basic.R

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

    /**
     * Marks the text as valid: a check mark is drawn at the end of the field while true. Any other
     * end drawable is replaced while checked and restored when cleared.
     */
    var isChecked: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            val drawables = compoundDrawablesRelative
            if (value) {
                uncheckedEnd = drawables[2]
            }
            val end = if (value) ContextCompat.getDrawable(context, R.drawable.ic_check) else uncheckedEnd
            setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], end, drawables[3])
        }

    private var uncheckedEnd: Drawable? = null

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
        val BORDER_COLOR = Color.parseColor("#D0D0D0")
    }
}
