package com.obvivio.base.widgets

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.NetworkUtils
import com.mukesh.OtpView

/**
 * A wrapper around OtpView that handles autofill issues safely.
 */
class HmeOtpView(
    context: Context?,
    attrs: AttributeSet?
) : OtpView(context, attrs) {

    init {
        disableAutofillIfNeeded()
    }

    private fun disableAutofillIfNeeded() {
        if (isAutofillDisabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANT_FOR_AUTOFILL_NO and AUTOFILL_TYPE_NONE exist only from API 26.
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }
    }

    /**
     * Safely checks if autofill is disabled for this device.
     */
    private fun isAutofillDisabled(): Boolean {
        return try {
            // Any failure of the device check is reported and treated as autofill enabled.
            NetworkUtils.isAutoFillDisabledForDevice()
        } catch (e: Exception) {
            CrashReporter.logException(e)
            false
        }
    }

    override fun getAutofillType(): Int {
        // Checked on every call, not cached, so it follows the device check's current result.
        return if (isAutofillDisabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View.AUTOFILL_TYPE_NONE
        } else {
            super.getAutofillType()
        }
    }

    /**
     * Logs and swallows exceptions thrown while handling focus changes.
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        try {
            // Exceptions from the library's focus handling are logged and dropped instead of
            // crashing the view.
            super.onFocusChanged(focused, direction, previouslyFocusedRect)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Logs and swallows exceptions thrown while handling selection changes.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        try {
            super.onSelectionChanged(selStart, selEnd)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Logs and swallows exceptions thrown while handling text changes.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        try {
            super.onTextChanged(text, start, lengthBefore, lengthAfter)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }
}
