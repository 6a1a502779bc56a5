/*
 * Input filter that accepts unsigned decimals and caps the digits after the point at
 * decimalPlaces. The parent first strips disallowed characters. If the field already has a point
 * before the cursor, an insert that would pass the cap is rejected whole. A pasted point instead
 * has its excess digits truncated.
 */
package app.sleep.input

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.DigitsKeyListener

class DecimalDigitsKeyListener() : DigitsKeyListener(false, true) {
    private var decimalPlaces = 2

    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence {
        var sourceStart: Int = start
        var sourceEnd: Int = end
        var newSource = source

        //The super method handles disallowed characters
        val filtered = super.filter(newSource, sourceStart, sourceEnd, dest, dstart, dend)
        if (filtered != null) {
            newSource = filtered
            sourceEnd = filtered.length
            sourceStart = 0
        }
        val keepCount = sourceEnd - sourceStart
        // Nothing is left to insert, e.g. a deletion or fully rejected input, so the text passes
        // through unchanged.
        if (keepCount == 0) {
            return newSource
        }
        val destDotAt = dest.length

        for (i in 0 until dstart)
            if (dest[i] == '.') {
                val decimalPortion = i + 1 //+1 so it starts at the first digit
                //Check if we have room for the new digits
                val decimalPlacesAfterInsert = (destDotAt - decimalPortion) - (dend - dstart) + keepCount
                if (decimalPlacesAfterInsert > decimalPlaces) { //There isn't room
                    return ""
                } else {
                    return SpannableStringBuilder(newSource, sourceStart, sourceEnd)
                }
            }

        for (i in sourceStart until sourceEnd)
            if (newSource[i] == '.') {
                val decimalPortionAfterInsert = sourceEnd - (i + 1) //+1 so it starts at the first digit
                val decimalPlacesAfterInsert = (destDotAt - dend) + decimalPortionAfterInsert
                if (decimalPlacesAfterInsert > decimalPlaces) {
                    //Truncate the extra digits
                    val truncate = decimalPlacesAfterInsert - decimalPlaces
                    // Example: pasting "3.456" after "12" gives 3 places, which is trimmed to
                    // "3.45". If the text after the cursor alone exceeds the cap, the point and
                    // all its digits are dropped.
                    sourceEnd = if (truncate > decimalPortionAfterInsert) i else sourceEnd - truncate
                }
                return SpannableStringBuilder(newSource, sourceStart, sourceEnd)
            }

        return SpannableStringBuilder(newSource, sourceStart, sourceEnd)
    }
}
