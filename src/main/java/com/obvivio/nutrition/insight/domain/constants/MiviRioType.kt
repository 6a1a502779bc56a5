/*
 * Holds a type's string form; DAILY is the only entry defined.
 */
package com.obvivio.nutrition.insight.domain.constants

enum class MiviRioType(val type: String) {
    DAILY("daily")
}
