/*
 * Gson-mapped holder for one customized message and its validation entries. The secondary
 * constructor wraps a fallback message and sets validations to null instead of the default empty
 * list.
 */
package com.obvivio.basic.plans.plan_comparison.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.models.CustomizedMessage
import com.obvivio.basic.models.UserValidationData

class CustomizedMessageData() {

    @SerializedName("customized_message")
    var customizedMessage: CustomizedMessage? = null

    @SerializedName("validation")
    var validations: List<UserValidationData>? = emptyList()

    constructor(defaultCustomizedMessage: CustomizedMessage) : this() {
        customizedMessage = defaultCustomizedMessage
        validations = null
    }
}
