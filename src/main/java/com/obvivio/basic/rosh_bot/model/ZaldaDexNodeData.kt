/*
 * Holds a node's type, its list of Message entries and its Actions block, read from the node_type,
 * messages and actions keys; the messages list is exposed as the property message.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@IgnoreExtraProperties
@Keep
@StabilityInferred(parameters = 0)
class ZaldaDexNodeData {

    @get:PropertyName("node_type")
    @set:PropertyName("node_type")
    var nodeType: String? = null

    @get:PropertyName("messages")
    @set:PropertyName("messages")
    var message: List<Message>? = null

    @get:PropertyName("actions")
    @set:PropertyName("actions")
    var actions: Actions? = null
}
