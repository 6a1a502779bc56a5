package viewutils

import android.view.View
import android.view.ViewGroup
import app.extensions.applyNavBarHeight
import app.extensions.applyWindowInsetsMargins
import app.extensions.applyWindowInsetsPadding
import app.extensions.setProgressAnimated

/**
 * Edge-to-edge helpers for screens drawn behind the system bars, in the static form the screens
 * call them: insets become padding or margins of the given view, and a spacer view takes the
 * navigation bar's height.
 */
object ViewUtils2 {

    /**
     * Pads the view by the status bar inset (plus topPadding, in px) at the top and the navigation
     * bar inset at the bottom, so a scrolling list starts and ends clear of both bars.
     */
    @JvmStatic
    fun applyWindowInsetsPadding(
        view: View,
        hideScrollBar: Boolean = false,
        enableClipToPadding: Boolean = false,
        topPadding: Float = 0f
    ) {
        if (hideScrollBar) {
            view.isVerticalScrollBarEnabled = false
        }
        (view as? ViewGroup)?.clipToPadding = enableClipToPadding
        view.applyWindowInsetsPadding(
            applyTop = true,
            applyBottom = true,
            additionalTopPadding = topPadding
        )
    }

    /**
     * Moves the view clear of the system bars with margins: the top inset when topPadding is set,
     * the bottom (navigation bar) inset when the bar area behind it is a solid colour.
     */
    @JvmStatic
    fun applyWindowInsetsMargin(
        view: View,
        topPadding: Boolean = false,
        solidColoredBg: Boolean = false
    ) {
        view.applyWindowInsetsMargins(
            applyTop = topPadding,
            applyBottom = solidColoredBg
        )
    }

    /** Pads the whole screen's root by the status bar (top) and navigation bar (bottom) insets. */
    @JvmStatic
    fun applyWindowInsets(view: View, applyTop: Boolean, applyBottom: Boolean) {
        view.applyWindowInsetsPadding(applyTop = applyTop, applyBottom = applyBottom)
    }

    /** Gives the view the navigation bar's height (a spacer behind the bar). */
    @JvmStatic
    fun applyNavigationBarHeight(view: View) {
        view.applyNavBarHeight()
    }

    /** Sets the bar's progress, animated when asked (the macro bars of the meal macro card). */
    @JvmStatic
    fun setProgress(progressBar: android.widget.ProgressBar, progress: Int, animate: Boolean) {
        progressBar.setProgressAnimated(progress, animate)
    }
}
