/*
 * List of flow deeplink entries, which is null when the key is absent.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class ObFlowDeeplinks {
    @SerializedName("ob_flow_deeplinks")
    val obFlowDeeplinks: List<ObFlowDeeplink>? = null
}
