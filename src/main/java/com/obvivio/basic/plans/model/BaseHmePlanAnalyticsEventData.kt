/*
 * Event payload carrying an image string and an action string.
 */
package com.obvivio.basic.plans.model

import analytics.event.EventPayload

data class BaseHmePlanAnalyticsEventData(
    val image: String,
    val action: String
) : EventPayload()
