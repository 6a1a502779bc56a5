package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties as ButtonConfig2
import com.google.firebase.database.PropertyName as JsonName

@ButtonConfig2
@Keep
@StabilityInferred(parameters = 0)
class ZaldaDexDataModel() {

    /**
     * Both fields stay null when built through the no-arg constructor used for JSON mapping.
     */
    @get:JsonName("nodes")
    @set:JsonName("nodes")
    var nodes: List<ZaldaDexNode>? = null

    @get:JsonName("bot_config")
    @set:JsonName("bot_config")
    var zaldaDexConfig: ZaldaDexConfig? = null

    /**
     * Convenience constructor; unlike the mapped path it guarantees both fields are set.
     */
    constructor(nodes: List<ZaldaDexNode>, zaldaDexConfig: ZaldaDexConfig) : this() {
        this.nodes = nodes
        this.zaldaDexConfig = zaldaDexConfig
    }
}
