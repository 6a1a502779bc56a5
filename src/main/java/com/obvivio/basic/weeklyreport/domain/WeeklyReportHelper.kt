package com.obvivio.basic.weeklyreport.domain

import android.content.Context
import com.obvivio.basic.ObvivioApp

/**
 * Whether the weekly report can be offered: the user's weekly report setting, "weekly_report_enabled"
 * in the "WeeklyReportPreference" file that WeeklyReportPreference keeps (on unless switched off).
 */
class WeeklyReportHelper {

    fun isAvailable(): Boolean =
        ObvivioApp.getInstance().getSharedPreferences("WeeklyReportPreference", Context.MODE_PRIVATE)
            .getBoolean("weekly_report_enabled", true)
}
