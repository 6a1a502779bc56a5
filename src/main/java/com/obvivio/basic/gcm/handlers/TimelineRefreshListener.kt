/*
 * Callback fired by TimelineRefreshGcmHandler each time a timeline refresh push is dispatched.
 */
package com.obvivio.basic.gcm.handlers

interface TimelineRefreshListener {
    fun onTimelineRefresh()
}
