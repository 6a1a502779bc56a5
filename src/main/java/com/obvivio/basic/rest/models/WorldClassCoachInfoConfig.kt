/*
 * Gson model wrapping an optional config list, which is null when "config" is absent.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

data class WorldClassCoachInfoConfig(
    @SerializedName("config") val config: List<WorldClassCoachInfoConfigList>? = null,
)
