package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import mapping.ButtonConfig2
import mapping.JsonName

@ButtonConfig2
@Keep
@StabilityInferred(parameters = 0)
class Medium {

    /**
     * All three fields may be null when the JSON leaves them out.
     */
    @get:JsonName("url")
    @set:JsonName("url")
    var url: String? = null

    @get:JsonName("validation")
    @set:JsonName("validation")
    var validation: List<Validation>? = null

    @get:JsonName("title")
    @set:JsonName("title")
    var title: String? = null
}
