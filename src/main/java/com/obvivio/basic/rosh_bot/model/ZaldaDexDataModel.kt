/*
 * Holds the top-level bot document from Firebase Realtime Database, pairing the list of
 * ZaldaDexNode under nodes with the ZaldaDexConfig under bot_config. Firebase uses the empty
 * primary constructor, and the two-argument constructor builds a model in code.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@IgnoreExtraProperties
@Keep
@StabilityInferred(parameters = 0)
class ZaldaDexDataModel() {

    @get:PropertyName("nodes")
    @set:PropertyName("nodes")
    var nodes: List<ZaldaDexNode>? = null

    @get:PropertyName("bot_config")
    @set:PropertyName("bot_config")
    var zaldaDexConfig: ZaldaDexConfig? = null

    constructor(nodes: List<ZaldaDexNode>, zaldaDexConfig: ZaldaDexConfig) : this() {
        this.nodes = nodes
        this.zaldaDexConfig = zaldaDexConfig
    }
}
