/*
 * Default indexes and value tables that GoogleFitPrefs resolves stored sleep configs against.
 */
package com.obvivio.base.persistence

const val DEFAULT_SLEEP_DAYS_CONFIG = 3
const val DEFAULT_SLEEP_TIMEOUT_CONFIG = 2
val sleepDayOptions = intArrayOf(1, 3, 7, 14, 30, 31)
val sleepTimeoutOptions = intArrayOf(1, 3, 5, 10)
