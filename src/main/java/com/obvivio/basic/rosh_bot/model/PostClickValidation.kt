package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties as ButtonConfig2
import com.google.firebase.database.PropertyName as JsonName

@ButtonConfig2
@Keep
@StabilityInferred(parameters = 0)
class PostClickValidation {

    /**
     * Pairs a target state with the validations that guard it; either may be null.
     */
    @get:JsonName("next_state")
    @set:JsonName("next_state")
    var nextState: String? = null

    @get:JsonName("validation")
    @set:JsonName("validation")
    var validation: List<Validation>? = null
}
