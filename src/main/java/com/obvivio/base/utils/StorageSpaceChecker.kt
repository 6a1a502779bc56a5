/*
 * Forwards both checks to RamChecker together with the held context and returns its answer
 * unchanged.
 */
package com.obvivio.base.utils

import android.content.Context

/**
 * Utility class to check if sufficient storage space is available.
 */
class StorageSpaceChecker(private val context: Context) {
    fun hasEnoughSpace(
        minRequiredPercent: Float,
        minRequiredInGb: Long
    ): Boolean {
        // The percentage and the GB threshold are passed through without conversion.
        return RamChecker.isRamBelowThreshold(
            context = context,
            minFreePercent = minRequiredPercent,
            minRequiredInGb = minRequiredInGb
        )
    }

    fun hasEnoughSpaceInGb(minRequiredInGb: Long): Boolean {
        return RamChecker.isTotalRamBelow(
            context = context,
            minRequiredInGb = minRequiredInGb
        )
    }
}
