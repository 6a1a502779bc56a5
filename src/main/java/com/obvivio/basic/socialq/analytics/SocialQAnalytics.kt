package com.obvivio.basic.socialq.analytics

import com.obvivio.base.utils.CleverTapUtils2

/**
 * Events of the social Q screens, sent to the app's event tracker under one event name with the
 * screen's properties.
 */
object SocialQAnalytics {

    private const val EVENT_NAME = "social_q"

    /** A stream tab was shown; tab is trending_tab, fresh_tab, me_tab or answer_tab. */
    fun logTabSelected(tab: String) {
        CleverTapUtils2.sendEventWithExtra(EVENT_NAME, "tab", tab)
    }

    @JvmStatic
    fun logEvent(props: Map<String, Any?>) {
        CleverTapUtils2.sendEventWithMap(EVENT_NAME, props)
    }
}
