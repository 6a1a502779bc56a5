/*
 * Lists the string resource ids of the four fallback nodes, first to fourth, in order.
 */
package com.obvivio.basic.rosh_bot.data

import com.obvivio.basic.R

object ZaldaDexResourceIds {
    val fallbackNodeIds: IntArray = intArrayOf(
        R.string.zaldaDexFallbackNode,
        R.string.zaldaDexSecondFallbackNode,
        R.string.zaldaDexThirdFallbackNode,
        R.string.zaldaDexFourthFallbackNode
    )
}
