/*
 * Groups the four nullable sections of a metabolic payload: next report timing, panel detail,
 * report cta and report detail, each under its own key.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName

data class MetabolicData(
    @SerializedName("next_report_at")
    val nextReportAt: NextReportAt? = null,
    @SerializedName("panel_detail")
    val panelDetail: PanelDetail? = null,
    @SerializedName("report_cta_details")
    val reportCtaDetails: ReportCtaDetails? = null,
    @SerializedName("report_detail")
    val reportDetail: ReportDetail? = null
)
