package com.obvivio.basic.ria_daily_reports.helper

import com.obvivio.basic.ria_daily_reports.data.persistance.RiaDailyReportsPref

/**
 * The assistant's daily reports as the config settings offer them (RiaDailyReportsPref): shown
 * when at least one report is offered.
 */
class DailyReportHelper {

    fun getReportCount(): Long = (RiaDailyReportsPref().getConfigData()?.reports?.size ?: 0).toLong()

    fun isVisible(): Boolean = getReportCount() > 0
}
