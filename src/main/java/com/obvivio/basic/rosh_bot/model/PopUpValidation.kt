/*
 * Maps the validations and node_data keys from Firebase Realtime Database to a list of Validation
 * and a list of strings, ignoring any other keys.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@IgnoreExtraProperties
@StabilityInferred(parameters = 0)
class PopUpValidation {
    @get:PropertyName("validations")
    @set:PropertyName("validations")
    var validations: List<Validation>? = null

    @get:PropertyName("node_data")
    @set:PropertyName("node_data")
    var nodeData: List<String>?=null
}
