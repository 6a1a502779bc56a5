/*
 * A spinner that tells an optional listener when its dropdown opens and when it closes.
 */
package com.obvivio.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatSpinner

class BaseSpinner(context: Context, attrs: AttributeSet?) :
    AppCompatSpinner(context, attrs) {
    interface SpinnerEventListener {
        fun onSpinnerOpened(spinner: Spinner?)
        fun onSpinnerDismissed(spinner: Spinner?)
    }

    private var openedByClick = false

    var eventListener: SpinnerEventListener? = null

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Focus returning to the window is taken as the dismissal signal. The flag set in
        // performClick keeps unrelated focus changes from firing it, and clearing it makes each
        // open report one dismissal.
        if (openedByClick && hasWindowFocus) {
            openedByClick = false
            eventListener?.onSpinnerDismissed(this)
        }
    }

    override fun performClick(): Boolean {
        openedByClick = true
        eventListener?.onSpinnerOpened(this)
        return super.performClick()
    }
}
