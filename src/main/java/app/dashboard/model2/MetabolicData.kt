/*
 * Gson model that groups four optional metabolic report sections by JSON key; any section missing
 * from the response stays null.
 */
package app.dashboard.model2

import com.google.gson.annotations.SerializedName

data class MetabolicData(
    @SerializedName("next_report_at") val nextReportAt: NextReportAt? = null,
    @SerializedName("panel_detail") val panelDetail: PanelDetail? = null,
    @SerializedName("report_cta_details") val reportCtaDetails: ReportCtaDetails? = null,
    @SerializedName("report_detail") val reportDetail: ReportDetail? = null,
)
