package com.obvivio.basic.ui

import android.app.ProgressDialog
import android.content.Context

/**
 * A blocking progress dialog with a message, shown over the screen it is attached to while a
 * request runs.
 */
@Suppress("DEPRECATION")
class LoadingDialog {
    private var context: Context? = null
    private var message: CharSequence? = null
    private var dialog: ProgressDialog? = null

    fun attach(context: Context?): LoadingDialog = apply { this.context = context }

    fun setMessage(message: CharSequence?): LoadingDialog = apply {
        this.message = message
        dialog?.setMessage(message)
    }

    fun show() {
        val ctx = context ?: return
        val current = dialog ?: ProgressDialog(ctx).apply { setCancelable(false) }.also { dialog = it }
        current.setMessage(message)
        if (!current.isShowing) current.show()
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }
}
