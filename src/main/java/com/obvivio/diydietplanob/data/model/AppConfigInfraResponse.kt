/*
 * Gson wrapper exposing the DIY free-user onboarding flow config; its setter is private, so
 * outside code only reads it.
 */
package com.obvivio.diydietplanob.data.model

import com.google.gson.annotations.SerializedName

class AppConfigInfraResponse {

    @SerializedName("diy_free_user_ob_flow_config")
    var diyFreeUserObFlowConfig: DiyFreeUserObFlowConfig? = null
        private set
}
