/*
 * Holds one flow deeplink, which is null when flow_deeplink is absent.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class ObFlowDeeplink {
    @SerializedName("flow_deeplink")
    var flowDeeplink: String? = null
        private set
}
