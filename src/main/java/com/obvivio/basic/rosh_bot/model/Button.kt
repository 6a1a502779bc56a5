/*
 * Describes one button of a bot action as read from Firebase Realtime Database: its label, the
 * state it leads to, a validation type and a list of post-click validations. A missing key leaves
 * its field null, and extra keys are ignored.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@IgnoreExtraProperties
@Keep
@StabilityInferred(parameters = 0)
class Button {

    @get:PropertyName("button_text")
    @set:PropertyName("button_text")
    var buttonText: String? = null

    @get:PropertyName("next_state")
    @set:PropertyName("next_state")
    var nextState: String? = null

    @get:PropertyName("validation_type")
    @set:PropertyName("validation_type")
    var validationType: String? = null

    @get:PropertyName("post_click_validation")
    @set:PropertyName("post_click_validation")
    var postClickValidations: List<PostClickValidation>? = null
}
