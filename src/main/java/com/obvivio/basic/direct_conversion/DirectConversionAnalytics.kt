package com.obvivio.basic.direct_conversion

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder

/**
 * Analytics of the direct-conversion flow.
 */
object DirectConversionAnalytics {

    /** A direct-conversion trigger opened its deeplink; eventKey names the trigger. */
    @JvmStatic
    fun sendDeeplinkEvent(eventKey: String, url: String?) {
        CleverTapUtils2.sendEventWithMap(
            "direct_conversion",
            MapBuilder.create(2)
                .put("trigger", eventKey)
                .put("deeplink", url.orEmpty())
                .build()
        )
    }
}
