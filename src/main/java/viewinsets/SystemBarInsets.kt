package viewinsets

import android.view.View
import app.extensions.applyWindowInsetsPadding

/**
 * Pads this view by the system bars' insets on the sides asked for (top: the status bar, bottom:
 * the navigation bar), through the app's window insets padding; with [consume] the insets stop here.
 */
fun View.applySystemBarInsets(top: Boolean = false, bottom: Boolean = false, consume: Boolean = true) {
    applyWindowInsetsPadding(applyTop = top, applyBottom = bottom, consumeInsets = consume)
}
