package com.obvivio.base.utils

import java.util.Locale

/** This string with its first character in upper case ("morning" gives "Morning"). */
fun String.stringCapitalize(): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
