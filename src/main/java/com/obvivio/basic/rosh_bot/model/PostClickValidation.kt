/*
 * Holds a next state and the list of Validation entries attached to it, as read from Firebase
 * Realtime Database; Button keeps a list of these under post_click_validation.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@IgnoreExtraProperties
@Keep
@StabilityInferred(parameters = 0)
class PostClickValidation {

    @get:PropertyName("next_state")
    @set:PropertyName("next_state")
    var nextState: String? = null

    @get:PropertyName("validation")
    @set:PropertyName("validation")
    var validation: List<Validation>? = null
}
