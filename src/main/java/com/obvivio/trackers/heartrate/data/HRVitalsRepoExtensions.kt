package com.obvivio.trackers.heartrate.data

import com.obvivio.base.utils.DateUtils2
import com.obvivio.integrations.data.VitalsRepo
import health.metrics.HeartRateLog

suspend fun VitalsRepo.countVitalsOnDate(date: Long): Long {
    val start = DateUtils2.getStartOfDay(date)
    val end = DateUtils2.getEndOfDay(java.util.Date(date)).time
    return vitalsDatabaseLazy.value.respiratoryRateDao.getInRange(start, end).size.toLong()
}

// Heart rate logs from the start of the day `days` days ago until now
suspend fun VitalsRepo.getHeartRateGraphData(days: Int): List<HeartRateLog> {
    val endDate = System.currentTimeMillis()
    // The 24L makes the offset a Long, so large day counts do not overflow Int. For days = 7 it
    // steps back 604,800,000 ms, then snaps to that day's midnight.
    val startDate = DateUtils2.getStartOfDay(endDate - days * 24L * 60 * 60 * 1000)
    return vitalsDatabaseLazy.value.heartRateDao.getInRange(startDate, endDate).map { HeartRateLog(it.time, it.bpm) }
}

/**
 * The resting heart rate of the given date's day: the average of the day's resting heart rate
 * records, or 0 when the day has none (the screen shows a placeholder for 0).
 */
suspend fun VitalsRepo.fetchRestingHeartRateSince(date: Long): Long {
    val start = DateUtils2.getStartOfDay(date)
    val end = DateUtils2.getEndOfDay(java.util.Date(date)).time
    return vitalsDatabaseLazy.value.restingHeartRateDao.getAverageInRange(start, end) ?: 0L
}
