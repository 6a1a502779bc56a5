package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties as ButtonConfig2
import com.google.firebase.database.PropertyName as JsonName

@ButtonConfig2
@Keep
@StabilityInferred(parameters = 0)
class Message {

    /**
     * params is a separate list of strings kept beside the message text; either may be null.
     */
    @get:JsonName("message")
    @set:JsonName("message")
    var message: String? = null

    @get:JsonName("params")
    @set:JsonName("params")
    var params: List<String>? = null
}
