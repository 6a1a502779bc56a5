package com.obvivio.base.extensions

import viewutils.TextUtils2

/** True when the text has non-blank content that is not the literal "null". */
fun String?.isValidString(): Boolean = TextUtils2.isValidString(this)

/** True when the text has non-blank content. */
fun String?.hasText(): Boolean = TextUtils2.hasText(this)
