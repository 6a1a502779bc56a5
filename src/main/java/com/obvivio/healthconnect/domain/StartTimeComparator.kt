/*
 * Orders step records by ascending startTs and is used to sort the collected daily results
 * chronologically.
 */
package com.obvivio.healthconnect.domain

import healthconnect.data.HealthConnectStepsData

internal class StartTimeComparator : Comparator<HealthConnectStepsData> {
    override fun compare(a: HealthConnectStepsData, b: HealthConnectStepsData): Int {
        return compareValues(a.startTs, b.startTs)
    }
}
