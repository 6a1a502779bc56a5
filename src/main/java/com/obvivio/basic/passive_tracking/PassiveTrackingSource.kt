/*
 * Origin of a tracked record, with its stored integer code.
 */
package com.obvivio.basic.passive_tracking

enum class PassiveTrackingSource(val value: Int) {
    UNKNOWN(0),
    MANUAL(1),
    FITBIT(2),
    APPLE_HEALTH(3),
    GOOGLE_FIT(4),
    HEALTH_CONNECT(5)
}
