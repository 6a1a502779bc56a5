package com.obvivio.basic.onboarding.widget

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.DigitsKeyListener

/**
 * An input filter that can be attached to EditTexts to constrain the type of
 * numeric value that can be entered.
 */
class MoneyOrWeightValueFilter : DigitsKeyListener(false, true) {
    /**
     * Upper bound on digits allowed after the '.' delimiter; the default of 2 suits amounts like
     * 12.34.
     */
    @JvmField
    var maxDecimalDigits: Int = 2

    override fun filter(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence {
        val result = super.filter(source, start, end, dest, dstart, dend)
        // Continue with the digits-filtered text when the superclass replaced the input
        val changedStart = if (result != null) 0 else start
        val changedEnd = result?.length ?: end
        val changedSource = result ?: source

        val newSourceCharsLen: Int = changedEnd - changedStart
        // Deletions and fully filtered input pass through without decimal checks.
        if (newSourceCharsLen == 0) { // no new input to check
            return changedSource
        }
        val destLength = dest.length
        // Input after an existing delimiter: limit the number of decimal digits
        for (i in 0..<dstart) {
            if (dest[i] == '.') {
                // Counts existing digits after the dot plus the incoming ones; "3.4" plus "56"
                // gives 1 + 2 = 3, which exceeds 2, so the input is rejected.
                val decimalDigits =
                    destLength - (i + 1) - (dend - dstart) + newSourceCharsLen
                return if (decimalDigits > maxDecimalDigits) {
                    "" // Too many digits after the delimiter
                } else {
                    SpannableStringBuilder(changedSource, changedStart, changedEnd)
                }
            }
        }
        for (i in changedStart..<changedEnd) {
            if (changedSource[i] == '.') {
                // Allow maxDecimalDigits Digits after the Delimiter
                val decimalDigits = destLength - dend + changedEnd - (i + 1)
                val delta = decimalDigits - maxDecimalDigits
                if (delta > 0) {
                    return SpannableStringBuilder(changedSource, changedStart, changedEnd - delta)
                }
                break
            }
        }
        return SpannableStringBuilder(changedSource, changedStart, changedEnd)
    }
}
