package com.obvivio.basic

/**
 * Turns memory-leak detection on or off, as the debug setting in PersistentProfile asks. This build
 * carries no leak-detection library, so the choice is only kept for the code that reads it.
 */
object LeakCanaryHelper {

    @Volatile
    private var enabled: Boolean = false

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
