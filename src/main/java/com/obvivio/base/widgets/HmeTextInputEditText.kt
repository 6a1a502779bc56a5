/*
 * A text input field that turns off autofill when the NetworkUtils device check reports autofill
 * disabled. The check runs once at construction to set importantForAutofill, and again on each
 * getAutofillType call. Any exception from the check is logged and treated as not disabled, which
 * leaves autofill on.
 */
package com.obvivio.base.widgets

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.NetworkUtils

/**
 * A wrapper around TextInputEditText that handles autofill issues safely.
 */
class HmeTextInputEditText(
    context: Context,
    attrs: AttributeSet?
) : TextInputEditText(context, attrs) {

    init {
        disableAutofillIfNeeded()
    }

    private fun disableAutofillIfNeeded() {
        // The autofill properties exist only from API 26 (O).
        if (isAutofillDisabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }
    }

    private fun isAutofillDisabled(): Boolean {
        return try {
            NetworkUtils.isAutoFillDisabledForDevice()
        } catch (e: Exception) {
            CrashReporter.logException(e)
            false
        }
    }

    override fun getAutofillType(): Int {
        return if (isAutofillDisabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View.AUTOFILL_TYPE_NONE
        } else {
            super.getAutofillType()
        }
    }
}
