/*
 * Holds a questionnaire flow_id. The value stays -1 when the key is absent.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

class CpDietplanQuestionnaireFlowConfig {
    @SerializedName("flow_id")
    var flowId = -1
}
