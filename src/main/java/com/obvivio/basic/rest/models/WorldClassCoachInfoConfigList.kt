/*
 * Gson model for one config entry listing expert user names, null when absent.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

data class WorldClassCoachInfoConfigList(
    @SerializedName("expert_list_user_names") val expertListUserNames: List<String>? = null,
)
