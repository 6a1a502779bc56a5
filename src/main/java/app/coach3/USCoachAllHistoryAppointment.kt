/*
 * Holds one past appointment read by Gson; the JSON key duration lands in serviceDurationMin, and
 * callSummaryAvailable is a nullable Boolean, so a missing key yields null, not false.
 */
package app.coach3

import com.google.gson.annotations.SerializedName

data class USCoachAllHistoryAppointment(
    @SerializedName("id")
    var id:String?,
    @SerializedName("status")
    var status:String?,
    @SerializedName("icon_url")
    var iconUrl:String?,
    @SerializedName("start_date")
    var startDate:String?,
    @SerializedName("duration")
    var serviceDurationMin:Int?,
    @SerializedName("expert_name")
    private var expertName:String?,
    @SerializedName("call_summary_available")
    var callSummaryAvailable:Boolean?
) {
}
