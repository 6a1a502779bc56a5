/*
 * Extends VitalsRepo to read respiratory rate rows from `days` days ago up to now and map each one
 * to a RespiratoryRateRecord2 of time and rate.
 */
package com.obvivio.trackers.respiratory.data

import com.obvivio.integrations.data.VitalsRepo
import app.vitals.RespiratoryRateRecord2

suspend fun VitalsRepo.getRespiratoryRateGraphData(days: Int): List<RespiratoryRateRecord2> {
    val endTime = System.currentTimeMillis()
    // 86400000 ms per day
    val startTime = endTime - (days * 86400000L)
    return vitalsDatabaseLazy.value.respiratoryRateDao.getInRange(startTime, endTime)
        .map { RespiratoryRateRecord2(it.time, it.rate) }
}
