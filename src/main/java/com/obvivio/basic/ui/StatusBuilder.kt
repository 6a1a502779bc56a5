package com.obvivio.basic.ui

import android.graphics.Color
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * A short status message shown at the bottom of the view it is attached to, in a style
 * (neutral, success, error); the duration is a Snackbar length.
 */
class StatusBuilder {
    enum class Style(val color: Int) {
        NEUTRAL(Color.DKGRAY),
        SUCCESS(Color.parseColor("#2E7D32")),
        ERROR(Color.parseColor("#C62828"))
    }

    private var anchor: View? = null
    private var message: CharSequence = ""
    private var style = Style.NEUTRAL
    private var duration = Snackbar.LENGTH_SHORT

    fun attach(view: View?): StatusBuilder = apply { anchor = view }

    fun setMessage(message: CharSequence): StatusBuilder = apply { this.message = message }

    fun setStyle(style: Style): StatusBuilder = apply { this.style = style }

    fun setDuration(duration: Int): StatusBuilder = apply { this.duration = duration }

    fun show() {
        val view = anchor ?: return
        val snackbar = Snackbar.make(view, message, duration)
        snackbar.view.setBackgroundColor(style.color)
        snackbar.show()
    }
}
