/*
 * Gson wrapper around a nullable list of CoachDetails read from the experts key.
 */
package com.obvivio.basic.intercom.whatsapp_flow.data.model

import com.google.gson.annotations.SerializedName

class WhatsappCoach(
    @SerializedName("experts")
    var experts: List<CoachDetails>? = null
)
