package com.obvivio.basic.rosh_bot.data

import com.obvivio.basic.R.string as AuthStringRes
import com.obvivio.basic.R.string as ResourceIds4

object ZaldaDexResourceIds {
    /**
     * Fallback nodes listed in order, first to fourth.
     */
    val fallbackNodeIds: IntArray = intArrayOf(
        AuthStringRes.zaldaDexFallbackNode,
        ResourceIds4.zaldaDexSecondFallbackNode,
        ResourceIds4.zaldaDexThirdFallbackNode,
        ResourceIds4.zaldaDexFourthFallbackNode
    )
}
