package viewutils

import android.view.View
import app.extensions.applyWindowInsetsPadding

/**
 * Pads this view by the system bar insets on the sides asked for, so a screen drawn edge to edge
 * keeps its content clear of the status and navigation bars.
 */
fun View.applyEdgeToEdgeInsets(
    applyTopInset: Boolean = false,
    applyBottomInset: Boolean = false,
    applyStartInset: Boolean = false,
    applyEndInset: Boolean = false,
    consumeInsets: Boolean = true
) {
    applyWindowInsetsPadding(
        applyTop = applyTopInset,
        applyBottom = applyBottomInset,
        applyStart = applyStartInset,
        applyEnd = applyEndInset,
        consumeInsets = consumeInsets
    )
}
