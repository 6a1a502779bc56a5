package com.obvivio.basic.persistence

object OneTimeEventHelper {

    @JvmStatic
    fun isNotYetOccurred(preferences: OneTimeEventPreferences, uniqueKey: String) =
        !preferences.isEventOccurred(uniqueKey)

    /**
     * Runs [func] only the first time it is called for [uniqueKey]; returns whether it ran.
     */
    @JvmStatic
    fun executeOnce(
        uniqueKey: String,
        func: () -> Unit
    ): Boolean {
        val preferences = OneTimeEventPreferences.instance
        // Marking before running means a func that throws is still treated as done and is not retried.
        // The check and mark are not atomic, so concurrent calls with one key could both run.
        if (isNotYetOccurred(preferences, uniqueKey)) {
            preferences.markEventOccurred(uniqueKey)
            func.invoke()
            return true
        }
        return false
    }
}
