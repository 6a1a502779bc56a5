/*
 * Immutable hook state with optional messages, deeplink and id, each of which defaults to null.
 */
package calsafen.hook

import com.obvivio.food_ui.food_logs.domain.CalsaFenHookState

data class CalsaFenHookData(
    val calsaFenHookState: CalsaFenHookState,
    val hookMsg: String? = null,
    val hookLongMsg: String? = null,
    val deeplink: String? = null,
    val hookId: String? = null
)
