/*
 * Mutable holder pairing a food id, defaulting to -1, with level, rank and two timestamps.
 */
package com.obvivio.basic.norrelia.data.model

class AnalyticsData(
    val similarToFoodId: Long = -1,

    val level: Int = 0,

    var rank: Int = 0,

    var shownAt: Long = 0L,

    var clickedAt: Long = 0L
)
