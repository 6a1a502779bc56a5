/*
 * Adds a boolean check for whether a plan already has a log on a date.
 */
package com.obvivio.basic.brisaRia.data.datasource

fun WorkoutDayPlanLogDao.hasLogForDate(planId: String, date: String): Boolean {
    return findByPlanAndDate(planId, date) != null
}
