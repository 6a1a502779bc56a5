/*
 * Binds a node id to its ZaldaDexNodeData, read from the node_id and node_data keys;
 * ZaldaDexDataModel holds a list of these.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@IgnoreExtraProperties
@Keep
@StabilityInferred(parameters = 0)
class ZaldaDexNode {

    @get:PropertyName("node_id")
    @set:PropertyName("node_id")
    var nodeId: String? = null

    @get:PropertyName("node_data")
    @set:PropertyName("node_data")
    var zaldadexNodeData: ZaldaDexNodeData? = null
}
