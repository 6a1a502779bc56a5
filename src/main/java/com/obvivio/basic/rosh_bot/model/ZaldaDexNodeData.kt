package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties as ButtonConfig2
import com.google.firebase.database.PropertyName as JsonName

@ButtonConfig2
@Keep
@StabilityInferred(parameters = 0)
class ZaldaDexNodeData {

    @get:JsonName("node_type")
    @set:JsonName("node_type")
    var nodeType: String? = null

    /**
     * The JSON key is "messages" but the property is named message; either may be null.
     */
    @get:JsonName("messages")
    @set:JsonName("messages")
    var message: List<Message>? = null

    @get:JsonName("actions")
    @set:JsonName("actions")
    var actions: Actions? = null
}
