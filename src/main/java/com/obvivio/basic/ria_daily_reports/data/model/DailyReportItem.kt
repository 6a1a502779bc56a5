package com.obvivio.basic.ria_daily_reports.data.model

/**
 * One report of the daily reports config; nothing reads its fields yet.
 */
class DailyReportItem
