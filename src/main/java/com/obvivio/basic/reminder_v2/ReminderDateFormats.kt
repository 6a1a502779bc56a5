package com.obvivio.basic.reminder_v2

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * SimpleDateFormat is not thread-safe, and these single instances are shared by every caller.
 */
private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

fun getDateTimeFormat(): SimpleDateFormat =
        dateTimeFormat

fun getTimeFormat(): SimpleDateFormat =
        timeFormat
