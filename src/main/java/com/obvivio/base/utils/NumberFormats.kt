/*
 * Supplies a locale's default NumberFormat, English unless another locale is passed.
 */
package com.obvivio.base.utils

import java.text.NumberFormat
import java.util.Locale

object NumberFormats {
    @JvmStatic
    @JvmOverloads
    fun getFormat(locale: Locale = Locale.ENGLISH): NumberFormat {
        return NumberFormat.getInstance(locale)
    }
}
