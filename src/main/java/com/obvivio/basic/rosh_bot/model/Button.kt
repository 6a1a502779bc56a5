package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties as ButtonConfig2
import com.google.firebase.database.PropertyName as JsonName

@ButtonConfig2
@Keep
@StabilityInferred(parameters = 0)
class Button {

    /**
     * Every field is optional in the JSON and stays null when absent.
     */
    @get:JsonName("button_text")
    @set:JsonName("button_text")
    var buttonText: String? = null

    @get:JsonName("next_state")
    @set:JsonName("next_state")
    var nextState: String? = null

    @get:JsonName("validation_type")
    @set:JsonName("validation_type")
    var validationType: String? = null

    /**
     * Each entry carries its own next state, presumably chosen by its validations after a click.
     */
    @get:JsonName("post_click_validation")
    @set:JsonName("post_click_validation")
    var postClickValidations: List<PostClickValidation>? = null
}
