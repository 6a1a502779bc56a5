package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties as ButtonConfig2
import com.google.firebase.database.PropertyName as JsonName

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
