package com.obvivio.basic.persistence

fun OneTimeEventPreferences.isNotYetOccurred(uniqueKey: String) = !isEventOccurred(uniqueKey)

/**
 * Runs [func] only the first time it is called for [uniqueKey]; returns whether it ran.
 */
fun executeOnce(
    uniqueKey: String,
    func: () -> Unit
): Boolean {
    val preferences = OneTimeEventPreferences.instance
    // Marking before running means a func that throws is still treated as done and is not retried.
    // The check and mark are not atomic, so concurrent calls with one key could both run.
    if (preferences.isNotYetOccurred(uniqueKey)) {
        preferences.markEventOccurred(uniqueKey)
        func.invoke()
        return true
    }
    return false
}
