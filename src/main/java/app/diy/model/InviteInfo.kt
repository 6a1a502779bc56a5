/*
 * Gson-mapped invite state with payment and activation flags, the invite URL and optional UI text.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class InviteInfo {
    @SerializedName("invite_paid_for")
    var invitePaidFor: Boolean = false

    /**
     * This field is lateinit, so reading it throws if invite_url was absent.
     */
    @SerializedName("invite_url")
    lateinit var inviteUrl: String

    @SerializedName("buddy_plan_activated")
    var buddyPlanActivated: Boolean = false

    @SerializedName("ui_data")
    var uiData: PaymentUiData? = null
}
