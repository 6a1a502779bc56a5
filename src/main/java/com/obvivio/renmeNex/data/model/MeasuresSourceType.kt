/*
 * Numbers each source of a measure with a fixed integer value.
 */
package com.obvivio.renmeNex.data.model

enum class MeasuresSourceType(val value: Int) {
    MANUAL(1),
    COACH(2),
    SMART_SCALE_LIFETRON(3),
    DIAGNOSTIC_REPORT(4)
    ;
    companion object
}
