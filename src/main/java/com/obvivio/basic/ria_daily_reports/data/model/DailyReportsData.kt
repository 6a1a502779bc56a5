package com.obvivio.basic.ria_daily_reports.data.model

import com.google.gson.annotations.SerializedName

/**
 * The daily reports part of the config settings (ria_daily_reports), as stored by
 * RiaDailyReportsPref: the reports it offers.
 */
data class DailyReportsData(
    @SerializedName("reports")
    val reports: List<DailyReportItem>? = null,
)
