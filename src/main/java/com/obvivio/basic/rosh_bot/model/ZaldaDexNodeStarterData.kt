/*
 * Pairs a ZaldaDexNodeData with a StyleDictionary; both are optional, mutable and default to null.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ZaldaDexNodeStarterData(
    var zaldaDexNodeData: ZaldaDexNodeData? = null,
    var styleDictionary: StyleDictionary? = null
)
