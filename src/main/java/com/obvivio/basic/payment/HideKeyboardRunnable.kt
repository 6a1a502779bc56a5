package com.obvivio.basic.payment

import com.obvivio.base.utils.ViewUtils2

/**
 * A [Runnable] that hides the soft keyboard of the given activity, ignoring any failure.
 */
class HideKeyboardRunnable(private val activity: CheckoutActivityV2) : Runnable {

    override fun run() {
        try {
            // Exceptions never leave run, so whoever runs this is not interrupted.
            ViewUtils2.hideKeyboard(activity)
        } catch (e: Exception) {
            // Ignore.
        }
    }
}
