package app.diy.model

import com.google.gson.annotations.SerializedName

/**
 * Data model for manage subscription response
 */
data class ManageSubscriptionResponse(
    @SerializedName("cancellation_url")
    var cancellationUrl: String? = null,
    @SerializedName("duration")
    var duration: Int? = null,
    @SerializedName("start_date")
    var startDate: String? = null,
    @SerializedName("end_date")
    var endDate: String? = null,
    @SerializedName("pause_date")
    var pauseDate: String? = null,
    @SerializedName("plan_name")
    var planName: String? = null,
    @SerializedName("price")
    var price: String? = null,
    @SerializedName("credits")
    var credits: String? = null,
    @SerializedName("recurring")
    var recurring: Boolean? = null,
    @SerializedName("upgrade_option")
    var upgradeOption: UpgradeOption? = null,
    @SerializedName("membership_status")
    var membershipStatus: String? = null
)
