/*
 * Callbacks reporting the current GarbeRioEnum page and reconnect requests, flagged by origin.
 */
package com.obvivio.smart_scale

import com.obvivio.smart_scale.model.GarbeRioEnum

interface GarbeRioNavigator {
    fun onPageChanged(currentPage: GarbeRioEnum)
    fun onReconnectRequested(fromReconnectScreen: Boolean)
}
