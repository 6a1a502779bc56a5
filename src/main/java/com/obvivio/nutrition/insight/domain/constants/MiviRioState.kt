/*
 * Maps state strings to entries; fromValue needs an exact string match and returns null when
 * nothing matches.
 */
package com.obvivio.nutrition.insight.domain.constants

enum class MiviRioState(val value: String) {
    NO_LOGS("no_logs"),
    AVAILABLE("available"),
    GENERATED("generated"),
    GENERATING("generating"),
    FAILED("failed");

    companion object {
        fun fromValue(value: String) = entries.find { it.value == value }
    }
}
