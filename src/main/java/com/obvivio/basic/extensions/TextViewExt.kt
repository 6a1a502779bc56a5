package com.obvivio.basic.extensions

import android.widget.TextView

/** Whether the view shows no text (null or empty). */
fun TextView.isTextEmpty(): Boolean = text.isNullOrEmpty()
