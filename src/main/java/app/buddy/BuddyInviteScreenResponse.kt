/*
 * Gson model for the invite screen: card configs, icon entries and a boolean payer flag read from
 * is_user_sp_duo_payer.
 */
package app.buddy

import com.google.gson.annotations.SerializedName

data class BuddyInviteScreenResponse (
    @SerializedName("buddy_config")
    val cardConfig: List<CardConfig>,
    @SerializedName("icons")
    val features: List<Icon>,

    @SerializedName("is_user_sp_duo_payer")
    val userPlanType: Boolean
)
