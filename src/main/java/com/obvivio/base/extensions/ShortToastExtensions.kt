package com.obvivio.base.extensions

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows [message] as a short toast from this context (the troubleshooting screen's confirmations
 * and failures).
 */
fun Context.showShortToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** Shows the string [resId] as a short toast from this context. */
fun Context.showShortToast(@StringRes resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}
