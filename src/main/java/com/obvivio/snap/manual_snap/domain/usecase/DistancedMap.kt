/*
 * Pairs one IntSegmentation with a diagonal distance held as a Double.
 */
package com.obvivio.snap.manual_snap.domain.usecase

import app.snap.state.IntSegmentation

internal data class DistancedMap(
    val diagonalDistance: Double,
    val segment: IntSegmentation,
)
