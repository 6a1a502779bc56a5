package com.obvivio.returninguser.presentation.states

import java.util.Locale

/**
 * The number rounded to [digits] decimals, written with a '.' separator whatever the device
 * locale, so that toDouble() reads it back.
 */
internal fun Double.format(digits: Int): String = String.format(Locale.US, "%.${digits}f", this)
