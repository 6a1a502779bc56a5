package com.obvivio.basic.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * An error message with an action (e.g. retry) that stays at the bottom of the view it is
 * attached to until the action is taken.
 */
class ErrorSnackbar {
    private var anchor: View? = null
    private var message: CharSequence = ""
    private var actionText: CharSequence? = null
    private var actionClickListener: View.OnClickListener? = null
    private var snackbar: Snackbar? = null

    fun attach(view: View?): ErrorSnackbar = apply { anchor = view }

    fun setMessage(message: CharSequence?): ErrorSnackbar = apply { this.message = message ?: "" }

    fun setActionText(text: CharSequence?): ErrorSnackbar = apply { actionText = text }

    fun setActionClickListener(listener: View.OnClickListener?): ErrorSnackbar =
        apply { actionClickListener = listener }

    fun show() {
        val view = anchor ?: return
        snackbar?.dismiss()
        val bar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
        if (actionText != null) {
            bar.setAction(actionText, actionClickListener)
        }
        snackbar = bar
        bar.show()
    }
}
