/*
 * Rejects an edit to a numeric field unless the text it would produce parses as an Int between min
 * and max, given in either order, and is at most maxChars long.
 */
package app.inputfilter

import android.text.InputFilter
import android.text.Spanned

import com.obvivio.base.utils.CrashReporter

open class RangeInputFilter(private val min: Int, private val max: Int, private val maxChars: Int = 2) : InputFilter {

    private fun isInRange(minValue: Int, maxValue: Int, valueInRange: Int): Boolean {
        return if (maxValue > minValue) {
            valueInRange in minValue..maxValue
        } else {
            valueInRange in maxValue..minValue
        }
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        try {
            // Text the field would hold once this edit is applied
            val input = "" + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
            val value = input.toInt()
            // Returning null keeps the edit; the empty string at the end drops it, and this also
            // happens when the text does not parse, such as a lone minus sign, which is logged.
            if (isInRange(min, max, value) and (input.length <= maxChars)) {
                return null
            }
        } catch (exception: Exception) {
            CrashReporter.logException(exception)
        }
        return ""
    }
}
