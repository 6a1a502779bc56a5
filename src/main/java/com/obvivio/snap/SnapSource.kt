/*
 * Pairs each snap source with an integer code and converts codes back to sources.
 */
package com.obvivio.snap

enum class SnapSource(val value: Int) {
    AUTO_TRACK_ONBOARDING(1),
    MANUAL(2),
    AUTO_TRACKING(3);

    override fun toString(): String {
        return "SnapSource ${value}"
    }

    companion object {
        /**
         * Unknown codes such as 0 or 7 fall back to MANUAL.
         */
        fun fromValue(value: Int): SnapSource {
            return when (value) {
                AUTO_TRACK_ONBOARDING.value -> AUTO_TRACK_ONBOARDING
                AUTO_TRACKING.value -> AUTO_TRACKING
                else -> MANUAL
            }
        }
    }
}
