/*
 * Platform a record came from, with its stored integer code.
 */
package com.obvivio.basic.passive_tracking

enum class PassiveTrackingPlatformSource(val value: Int) {
    UNKNOWN(0),
    ANDROID(1),
    IOS(2)
}
