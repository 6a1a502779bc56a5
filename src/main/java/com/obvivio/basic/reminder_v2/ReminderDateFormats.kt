package com.obvivio.basic.reminder_v2

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * SimpleDateFormat is not thread-safe, so every caller gets its own copy of these instances.
 */
private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

fun getDateTimeFormat(): SimpleDateFormat =
        dateTimeFormat.clone() as SimpleDateFormat

fun getTimeFormat(): SimpleDateFormat =
        timeFormat.clone() as SimpleDateFormat
