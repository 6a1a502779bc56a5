/*
 * A media time bar that ignores touches until seeking is enabled, so by default the user cannot
 * drag it to seek.
 */
package com.obvivio.nativeselling.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.media3.ui.DefaultTimeBar

class SeekControlTimeBar(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    DefaultTimeBar(context, attrs, defStyleAttr) {

    private var seekable: Boolean = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (seekable)
            return super.onTouchEvent(event)
        // Returning false leaves the touch unconsumed, so it passes on to parent views.
        return false
    }

    fun setSeekable(seekable: Boolean) {
        this.seekable = seekable
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

}
