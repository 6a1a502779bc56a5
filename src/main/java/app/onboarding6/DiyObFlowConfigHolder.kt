/*
 * Wraps the optional free-user flow config, which is null when its key is absent.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class DiyObFlowConfigHolder {
    @SerializedName("diy_free_user_ob_flow_config")
    var diyFreeUserObFlowConfig: ObFlowDeeplinks? = null
        private set
}
