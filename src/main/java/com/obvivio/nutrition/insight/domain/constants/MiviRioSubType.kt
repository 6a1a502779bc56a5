/*
 * Holds a subtype's string form; FOOD is the only entry defined.
 */
package com.obvivio.nutrition.insight.domain.constants

enum class MiviRioSubType(val type: String) {
    FOOD("food")
}
