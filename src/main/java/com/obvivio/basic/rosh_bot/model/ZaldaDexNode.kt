package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties as ButtonConfig2
import com.google.firebase.database.PropertyName as JsonName

@ButtonConfig2
@Keep
@StabilityInferred(parameters = 0)
class ZaldaDexNode {

    /**
     * nodeId and node data are both nullable; a node may arrive without an id.
     */
    @get:JsonName("node_id")
    @set:JsonName("node_id")
    var nodeId: String? = null

    @get:JsonName("node_data")
    @set:JsonName("node_data")
    var zaldadexNodeData: ZaldaDexNodeData? = null
}
