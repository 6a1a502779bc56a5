package com.obvivio.base.utils

/** Reports this throwable to the crash reporter. */
fun Throwable.logException() {
    CrashReporter.logException(this)
}

/** Reports this throwable to the crash reporter under [tag]. */
fun Throwable.logExceptionWithTag(tag: String) {
    CrashReporter.logExceptionWithTag(this, tag)
}
