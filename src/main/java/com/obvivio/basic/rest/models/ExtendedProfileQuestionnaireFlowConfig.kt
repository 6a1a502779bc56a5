/*
 * Holds the flow id read from preference_collector_flow_id. The value stays -1 when absent.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

class ExtendedProfileQuestionnaireFlowConfig {
    @SerializedName("preference_collector_flow_id")
    var flowId = -1
}
