/*
 * Holds the JSON flow id; it stays -1 when the field is absent.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

class MedicalProfileQuestionnaireFlowConfig {
    @SerializedName("preference_collector_flow_id")
    var flowId: Int = -1
}
