package com.obvivio.basic.rosh_bot.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties as ButtonConfig2
import com.google.firebase.database.PropertyName as JsonName

@ButtonConfig2
@StabilityInferred(parameters = 0)
class PopUpValidation {
    /**
     * Both lists default to null, not empty, when missing from the JSON.
     */
    @get:JsonName("validations")
    @set:JsonName("validations")
    var validations: List<Validation>? = null

    @get:JsonName("node_data")
    @set:JsonName("node_data")
    var nodeData: List<String>?=null
}
