/*
 * Prints a throwable's stack trace and also returns that same trace as a string.
 */
package app.errors

fun Throwable.printStackTraceString(): String {
    printStackTrace()
    return stackTraceToString()
}
